/*
 * Drives the voucher screen: it sends new vouchers to the server through DataManager, filters the
 * list fragment by the stored date range, and remembers the last item total. Server work runs on
 * the IO scheduler and reports back on the main thread. Each subscription goes into one
 * CompositeDisposable that detachView clears, so callbacks stop once the view is detached.
 */
package vn.lordarel.cashiers.ui.voucher

import android.os.Bundle

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import timber.log.Timber

import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.VoucherPost
import vn.lordarel.cashiers.data.model.VoucherPostServer
import vn.lordarel.cashiers.util.extension.filterDateFromToVoucher

class MoreActivityPresenter @Inject constructor(
        private val mDataManager: DataManager, private val mPreferencesHelper: PreferencesHelper)
    : MoreActivityContract.Presenter() {
    /**
     * Last total received, starting at 0, kept so that a null total still shows the previous
     * count.
     */
    private var totalItem = 0

    override fun detachView() {
        super.detachView()
        mDisposables.clear()
    }

    private val mDisposables by lazy {
        CompositeDisposable()
    }

    /**
     * Set from outside the presenter; filterOrderByDateFromTo reads only dateFrom and dateTo,
     * while the time fields are just stored here.
     */
    var dateFrom = ""
    var dateTo = ""
    var timeFrom = ""
    var timeTo = ""

    /**
     * A null total leaves the stored value unchanged: setTotalItem(5) then setTotalItem(null)
     * shows 5 both times.
     */
    override fun setTotalItem(total: Int?) {
        total?.let {
            totalItem = it
        }
        view.showTotalItem(totalItem)
    }

    /**
     * Does nothing when the view returns no list fragment.
     */
    override fun filterOrderByDateFromTo() {
        view.getVoucherListFragment()?.filter(filterDateFromToVoucher(dateFrom, dateTo))
    }

    override fun postOnServer(voucherPostServer: VoucherPostServer) {
        val post = VoucherPost(voucherPostServer)
        val observable = mDataManager.addNewVoucherToServer(post)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
        // On completion the view first navigates with an empty bundle and then shows the success
        // result; on error only the failure result is shown.
        mDisposables.add(
                observable.subscribeBy(
                        // get error
                        onError = {
                            Timber.e("postOnServer onError $post")
                            Timber.e("postOnServer onError ${it.message}")
                            view.showUpdateData(false,false)
                        },
                        // get done
                        onComplete = {
                            Timber.e("postOnServer done $post")
                            view.goToFragment(Bundle())
                            view.showUpdateData(true,true)
                        }
                )
        )
    }
}
