/*
 * Loads one page of cash-flow records for an account from DataManager on an IO thread and hands
 * the results to the view on the main thread. It also derives the payment, receipt, opening and
 * balance totals from the response. Each response goes through onNextLoad, which shows the list
 * and its empty state, and a completed stream ends in onCompleteLoad, which hides the progress
 * views and reports the loaded count against the total. The last response is kept in mCastFlow, so
 * reloadCastFlow can show it again without calling DataManager. Every subscription joins one
 * CompositeDisposable, which detachView clears.
 */
package vn.lordarel.cashiers.ui.castflow.fragment.overall

import android.content.Context

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import timber.log.Timber

import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.model.CastFlow
import vn.lordarel.cashiers.data.model.SearchPage
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.injection.ConfigPersistent

@ConfigPersistent
class CastFlowListOverAllPresenter @Inject constructor(
        private val mDataManager: DataManager,
        @param:ApplicationContext private val mContext: Context
) : CastFlowListOverAllContract.Presenter() {

    /**
     * Created on first access, so the container exists only once a load, reload or detach touches
     * it.
     */
    private val mDisposables: CompositeDisposable by lazy {
        CompositeDisposable()
    }

    /**
     * Stays an empty CastFlow until the first successful response, so a reloadCastFlow before any
     * load shows that empty object.
     */
    var mCastFlow: CastFlow = CastFlow()

    /**
     * These totals are written only in loadCastFlow's onNext; reloadCastFlow reads countLoaded and
     * totalCastFlow but never updates them.
     */
    var totalCastFlow: Int = 0
    var countLoaded: Int = 0
    var totalPayment: Double = 0.0
    var totalReceipt: Double = 0.0
    var funBeginning: Double = 0.0
    var totalFunBalanceMoney: Long = 0

    /**
     * clear() disposes pending subscriptions so their callbacks no longer reach the detached view,
     * yet the container still accepts later adds.
     */
    override fun detachView() {
        super.detachView()
        mDisposables?.apply { clear() }
    }

    override fun loadCastFlow(offset: Int, isFirst: Boolean, filter: String, accountId: String) {
        // isFirst only decides how the progress is shown; onNextLoad is always passed true.
        view.displayProgress(isFirst)
        mDisposables.add(
                mDataManager.getListCastFlow(
                        SearchPage(offset = offset, filter = filter),
                        accountId
                )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeBy(
                                onNext = {
                                    view.showTotalForm(it.count)
                                    onNextLoad(it, true)
                                    mCastFlow = it
                                    totalCastFlow = it.count
                                    totalPayment = it.customVaule2
                                    totalReceipt = it.customVaule1
                                    funBeginning = it.customVaule3

                                    totalFunBalanceMoney =
                                            totalReceipt.toLong() - totalPayment.toLong() + funBeginning.toLong()
                                    view.showCastFlowInformation(
                                            totalPayment,
                                            totalReceipt,
                                            funBeginning,
                                            totalFunBalanceMoney
                                    )
                                    countLoaded = offset + it.castflowResults.size
                                },
                                onError = {
                                    Timber.e("loadCastFlow onError: ${it.message}")
                                    view.displayProgress(false)
                                    view.displayRefreshing(false)
                                    if (it.localizedMessage?.contains("HTTP 404") != true) {
                                        // A 404 shows no connectivity message; every other error
                                        // does, and the progress indicator is hidden on error.
                                        view.getParent().showMessageCheckInternet()
                                    }
                                },
                                onComplete = {
                                    onCompleteLoad(countLoaded)
                                }
                        ))
    }

    /**
     * Observable.just emits the cached response once and then completes, so onNextLoad runs once
     * and onCompleteLoad reports the count from the last full load.
     */
    override fun reloadCastFlow() {
        mDisposables.add(
                Observable.just(mCastFlow)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeBy(
                                onNext = {
                                    onNextLoad(it, true)
                                },
                                onError = {
                                    if (it.localizedMessage?.contains("HTTP 404") != true) {
                                        view.getParent().showMessageCheckInternet()
                                    }
                                },
                                onComplete = {
                                    onCompleteLoad(countLoaded)
                                }
                        ))


    }

    /**
     * Reports the list and its empty state together, so the view can switch between the list and
     * the empty layout in one step.
     */
    private fun onNextLoad(item: CastFlow, isFirst: Boolean) {
        val isEmpty = item.castflowResults.isEmpty()
        // The view receives a mutable copy of the results instead of the model's own list.
        view.showCastFlowList(item.castflowResults.toMutableList())
        view.updateUiByResult(isEmpty, isFirst)
    }

    /**
     * The parameter shadows the field of the same name; both callers pass that field, so
     * updateCount gets the loaded count, for example 35 of totalCastFlow after offset 20 plus 15
     * results.
     */
    private fun onCompleteLoad(countLoaded: Int) {
        view.displayProgress(false)
        view.displayRefreshing(false)
        view.updateCount(countLoaded, totalCastFlow)
    }
}
