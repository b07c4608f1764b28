/*
 * Fetches vouchers page by page from DataManager on the IO scheduler and delivers each result on
 * the main thread. The view then receives the list together with the loaded and total counts. The
 * last page, the server total and the count loaded so far are kept in fields, so reloadVoucherList
 * can redraw from memory. It also prints a temporary voucher through EscPosManager and deletes
 * vouchers, sending outcomes to the hosting activity. Every subscription joins one
 * CompositeDisposable, which is cleared on detach.
 */
package vn.lordarel.cashiers.ui.voucher.voucherlistfragment

import android.content.Context
import android.os.Bundle

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import timber.log.Timber

import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.SearchPage
import vn.lordarel.cashiers.data.model.VoucherResult
import vn.lordarel.cashiers.data.model.VoucherSetting
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.injection.ConfigPersistent
import vn.lordarel.cashiers.print.EscPosManager
import vn.lordarel.cashiers.print.PrintType

@ConfigPersistent
class VoucherSettingPresenter @Inject constructor(
    private val mdatamanager: DataManager,
    private val preferencesHelper: PreferencesHelper,
    @ApplicationContext private val mContext: Context,
    private val escPosManager: EscPosManager
) : VoucherSettingContract.Presenter() {


    private val mDisposables: CompositeDisposable by lazy { CompositeDisposable() }
    /**
     * totalItem is the server-reported count, countLoaded is the offset plus the size of the
     * latest page, and mVoucher is the latest page. loadVoucherListtoPrint overwrites mVoucher and
     * totalItem but leaves countLoaded alone.
     */
    var totalItem = 0
    var countLoaded = 0
    var mVoucher: VoucherSetting = VoucherSetting()


    override fun detachView() {
        super.detachView()
        // Cancels pending requests so that no callback touches the detached view. clear() is used
        // instead of dispose(), so the container stays usable if the presenter is attached again.
        mDisposables.clear()
    }

    override fun loadVoucherList(top: Int, offset: Int, isFirst: Boolean, filter: String) {
        view.displayProgress(isFirst)
        mDisposables.add(
            mdatamanager.getListVoucher(top, SearchPage(0, offset, filter)).subscribeOn(
                Schedulers.io()
            )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onNext = {
                        Timber.e("loadVoucherList onNext")
                        onNextLoad(it, isFirst)
                        mVoucher = it
                        totalItem = it.count
                        view.showTotalItem(totalItem)
                        countLoaded = it.results.size + offset
                    },
                    onError = {
                        Timber.e("loadVoucherList onError $it")
                        view.displayProgress(false)
                        view.displayRefreshing(false)
                        if (it.localizedMessage?.contains("HTTP 404") != true) {
                            // A null message counts as not matching, so the internet warning is
                            // shown. Only errors whose message contains HTTP 404 stay silent.
                            view.parent.showMessageCheckInternet()
                        }
                    },
                    onComplete = {
                        Timber.e("loadVoucherList onComplete")
                        onCompleteLoad(countLoaded)
                    }
                )
        )
    }

    override fun reloadVoucherList() {
        // Replays the cached page with isFirst set to true, which redraws the list without a
        // request. The counts stay as the last load left them.
        val cv = Observable.just(mVoucher)
        mDisposables.add(
            cv
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onNext = {
                        onNextLoad(it, true)
                    },
                    onError = {
                        if (!it.localizedMessage.contains("HTTP 404")) {
                            view.parent.showMessageCheckInternet()
                        }
                    },
                    onComplete = { onCompleteLoad(countLoaded) }
                )
        )
    }

    /**
     * Example: a page at offset 20 that returns 10 results sets countLoaded to 30. When the stream
     * completes, the view gets updateCount(30, totalItem).
     */
    private fun onCompleteLoad(countLoaded: Int) {
        view.displayProgress(false)
        view.displayRefreshing(false)
        view.updateCount(countLoaded, totalItem)
    }

    private fun onNextLoad(
        item: VoucherSetting,
        isFistLoad: Boolean
    ) {
        // An empty page still reaches the view as an empty list, with isNotResult set to true
        // alongside it.
        var results = item.results
        var isNotResult = false
        if (results.isEmpty()) {
            isNotResult = true
        }
        view.showVoucherList(results.toMutableList())
        view.updateUiByResult(isNotResult, isFistLoad)
    }


    override fun printTempVoucher(voucher: VoucherResult) {
        val tempconfig = preferencesHelper.printerSetting.temp
        if (tempconfig.id != PrintType.NO_PRINT.value) {
            // The saved size packs height and width as height*100 + width; for example, 5840 gives
            // a height of 58 and a width of 40. Nothing is printed when the setting is NO_PRINT.
            val sizeHeight = tempconfig.size.div(100)
            val sizeWidth = tempconfig.size.rem(100)
            escPosManager.printTempVoucher(sizeHeight, sizeWidth, voucher) {
                view.printServ.startActionPrintTemp(it)
            }
        }
    }

    override fun loadVoucherListtoPrint(top: Int, offset: Int, filter: String) {
        // Refreshes only the cached page and the total. The list, progress and counts on screen
        // are left unchanged.
        mDisposables.add(
            mdatamanager.getListVoucher(top, SearchPage(0, offset, filter)).subscribeOn(
                Schedulers.io()
            )
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onNext = {
                        mVoucher = it
                        totalItem = it.count
                        Timber.e("loadVoucherList  onNext")
                    },
                    onError = {
                        Timber.e("loadVoucherList onError $it")
                        if (it.localizedMessage?.contains("HTTP 404") != true) {
                            view.parent.showMessageCheckInternet()
                        }
                    },
                    onComplete = {
                    }
                )
        )
    }

    override fun printHTMLVoucher(voucher: VoucherResult) {
    }

    override fun deleteTempVoucher(voucherResult: VoucherResult) {
        // Ids of zero or below skip the request and call showUpdateData(false, false) at once.
        if (voucherResult.id > 0) {
            // The loading dialog opens before the request. On completion, the activity gets
            // showUpdateData(true, true) and then goToFragment with an empty bundle.
            view.showDialogLoading(true)
            // Added to mDisposables, so it is cancelled on detach.
            mDisposables.add(mdatamanager.deleteVoucher(voucherResult.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = { it ->
                        if (it.message != null && it.message!!.isNotEmpty() && it.message!!.contains("400")) {
                            view.parent.showUpdateData(false, true)
                        } else {
                            view.parent.showUpdateData(false, false)
                        }
                    },
                    onComplete = {
                        view.parent.showUpdateData(true, true)
                        view.parent.goToFragment(Bundle())
                    }
                ))
        } else {
            view.parent.showUpdateData(false, false)
        }
    }
}
