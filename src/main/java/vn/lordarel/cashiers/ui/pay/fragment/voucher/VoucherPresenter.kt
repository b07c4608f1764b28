/*
 * Keeps the order's voucher selection on a JsonContent shared with the fragment and recalculates
 * voucher totals after each add or remove. Typing in searchView is debounced by 300 ms, and empty
 * or repeated text is dropped. Each new query replaces the pending request. Returned vouchers
 * already on the order are marked chosen and then delivered on the main thread. searchView and
 * jsonContent must be set before any method here uses them. detachView clears the search
 * subscription.
 */
package vn.lordarel.cashiers.ui.pay.fragment.voucher

import android.widget.EditText

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import timber.log.Timber

import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.JsonContent
import vn.lordarel.cashiers.data.model.Session
import vn.lordarel.cashiers.data.model.Voucher
import vn.lordarel.cashiers.injection.ConfigPersistent
import vn.lordarel.cashiers.ui.custom.text.RxSearchObservable

@ConfigPersistent
public class VoucherPresenter @Inject
constructor(private val dataManager: DataManager, private val mPreferencesHelper: PreferencesHelper) : VoucherContract.Presenter() {
    lateinit var searchView: EditText
    lateinit var jsonContent: JsonContent
    // clear rather than dispose keeps the container usable, so searchVoucher can add a new
    // subscription after the view reattaches.
    private val mDisposables: CompositeDisposable by lazy { CompositeDisposable() }
    // Read from preferences on first use and then cached for the presenter's lifetime.
    private val session: Session by lazy {
        mPreferencesHelper.sessionSetting
    }
    var isVoucherPercentChosen = false

    override fun detachView() {
        super.detachView()
        mDisposables.clear()
    }

    override fun findVouncherPercent(jsonContent: JsonContent) {
        // Reset before the scan so that it is recomputed each call; a list with no percent
        // voucher, or an empty list, leaves it false.
        isVoucherPercentChosen = false
        jsonContent.moreAttributesLocal.vouchers.forEach { voucher ->
            if (voucher.isPercent)
                isVoucherPercentChosen = true
        }
    }

    override fun addOrRemoveVoucher(voucher: Voucher) {
        // A copy is edited and then assigned back, replacing the list on moreAttributesLocal
        // instead of mutating it.
        val vouchers = jsonContent.moreAttributesLocal.vouchers.toMutableList()
        if (voucherExist(voucher)) {
            // Matched by id, so the stored instance is removed even when the tapped voucher is a
            // different object with the same id.
            val items = vouchers.first { it.id == voucher.id }
            vouchers.remove(items)
        } else {
            vouchers.add(voucher)
        }
        jsonContent.moreAttributesLocal.vouchers = vouchers
        var totalbeforeDiscountTotalItems: Double
        // With applyInvoiceService off, additional services are counted in the base: a realPrice
        // of 100000 and services of 20000 pass 120000 to sumVoucher. With it on, only 100000 is
        // passed.
        if (!session.settings.applyInvoiceService) {
            totalbeforeDiscountTotalItems = view.getParentPresenter().realPrice + jsonContent.getTotalAdditionalServices()
        } else {
            totalbeforeDiscountTotalItems = view.getParentPresenter().realPrice
        }
        jsonContent.sumVoucher(totalbeforeDiscountTotalItems)
    }

    // Compares ids only; an empty voucher list gives false.
    override fun voucherExist(voucher: Voucher): Boolean {
        var status = false;
        jsonContent.moreAttributesLocal.vouchers.forEach { obj ->
            if (obj.id == voucher.id) {
                status = true
            }
        }
        return status;
    }

    override fun searchVoucher() {
        mDisposables.add(RxSearchObservable.fromEditText(searchView)
                .debounce(300, TimeUnit.MILLISECONDS)
                .filter { text -> text.isNotEmpty() }
                .distinctUntilChanged()
                .switchMap { text -> dataManager.searchVoucher(text!!).onErrorReturn { emptyList<Voucher>() } }
                .map { vouchers ->
                    for (item in vouchers) {
                        // Only ever sets the flag to true; a voucher not on the order keeps the
                        // state it arrived with.
                        jsonContent.moreAttributesLocal.vouchers.forEach { element ->
                            if (element.id == item.id) {
                                item.isChooseState = true
                            }
                        }
                    }
                    vouchers
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onNext = { it ->
                            Timber.e("searchVoucher onNext ")
                            view.showVoucher(it)
                        },
                        onError = { e ->
                            Timber.e("searchVoucher onError ${e.message}")
                            view.showCheckInternet()
                        },
                        onComplete = { }))
    }

}
