/*
 * Fetches the accounting transaction groups, then one cash-flow page, labels each result with its
 * group name, and pushes the totals and the list to the view on the main thread. The last page
 * received is cached in mCashFlow, so reloadCashFlow can show it again without a request. All
 * subscriptions are held in mDisposable, which detachView clears.
 */
package vn.lordarel.cashiers.ui.cashflowV2.overall

import android.content.Context
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber
import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.local.DatabaseHelper
import vn.lordarel.cashiers.data.model.AccountingTransactionGroup
import vn.lordarel.cashiers.data.model.CastFlow
import vn.lordarel.cashiers.data.model.SearchPage
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.injection.ConfigPersistent
import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.util.extension.getMessageError

@ConfigPersistent
class CashFlowListPresenterV2 @Inject constructor(
        private val mDataManager: DataManager,
        private val mDatabaseHelper: DatabaseHelper,
        @ApplicationContext private val mContext: Context

) : CashFlowListContractV2.Presenter() {

    /**
     * CompositeDisposable instance
     */
    private val mDisposable: CompositeDisposable  by lazy { CompositeDisposable() }
    /**
     * Starts as a default CastFlow(), so calling reloadCashFlow before any successful load replays
     * an empty default.
     */
    private var mCashFlow: CastFlow  = CastFlow()
    /**
     * Filled by the first step of every load and read when naming each result's group.
     */
    var accountingGroup: List<AccountingTransactionGroup> = emptyList()
    /**
     * On success the overview gets customVaule3 as the beginning fund, customVaule1 as revenue and
     * customVaule2 as expenditure, and the balance is customVaule1 - customVaule2 + customVaule3.
     * For example, 500 revenue, 200 expenditure and 100 beginning give 400. On error the progress
     * is hidden and a short toast is shown.
     */
    override fun loadCashFlowList(offset: Int, isFirst: Boolean, filter: String, accountId: String) {
        // The injected application context must be a CashierApplication, or this cast throws.
        if ((mContext as CashierApplication).isOnline()) {
            // The progress indicator is shown only for the first page, but onCompleteLoad always
            // hides it.
            view.showProgress(isFirst)
            // This map stores the groups and emits Unit, so the list request starts only after the
            // groups arrive. A failed group fetch goes straight to onError and no list is
            // requested.
            mDisposable.add(mDataManager.getAccountingTransactionGroup().map {
                accountingGroup = it
            }.flatMap {
                mDataManager.getListCastFlow(SearchPage(0, offset, filter), accountId)
            }.map {
                // A result whose groupId matches no group gets an empty name instead of null.
                it.castflowResults.forEach {item ->
                    item.accountGroupName = accountingGroup.find {group -> group.id == item.groupId}?.name ?: ""
                }
                it
            }.observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribeBy(
                    onNext = { item ->
                        Timber.e("loadCashFlow onNext: $item")
                        view.showOverView(item.customVaule3, item.customVaule1, item.customVaule2, item.customVaule1 - item.customVaule2 + item.customVaule3)
                        onNextLoad(item, isFirst)
                        mCashFlow = item
                    },
                    onComplete = {
                        Timber.e("loadCashFlow onComplete")
                        onCompleteLoad()
                    },
                    onError = { e ->
                        Timber.e("loadCashFlow onError: ${e.message}")
                        onCompleteLoad()
                        (view.parent as ActivityView).showToast(e.getMessageError(view.parent), isLong = false, type = 1)
                    })
            )


        } else {
            // When offline, no request is made and the progress and refresh state are left
            // unchanged.
            view.parent.showMessageCheckInternet()
        }
    }

    /**
     * Replays the cached page with isFirst set to true. Unlike a load, an error here neither hides
     * the progress nor stops the refresh.
     */
    override fun reloadCashFlow() {
        mDisposable.add(Observable.just(mCashFlow)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onNext = { item ->
                            Timber.e("reloadCashflow onNext $item")
                            onNextLoad(item, true)
                            view.showOverView(item.customVaule3, item.customVaule1, item.customVaule2, item.customVaule1 - item.customVaule2 + item.customVaule3)
                        },
                        onComplete = {
                            Timber.e("reloadCashflow onComplete")
                            onCompleteLoad()
                        },
                        onError = { e ->
                            Timber.e("reloadCashflow onError: ${e.message}")
                            (view.parent as ActivityView).showToast(e.getMessageError(mContext), isLong = true, type = 1)

                        }))
    }

    private fun onNextLoad(item: CastFlow, isFirst: Boolean) {
        // Emptiness is judged only on castflowResults and is passed to the view after the list
        // itself is shown.
        val isEmpty = item.castflowResults.isEmpty()
        view.showCashFlowList(item)
        view.updateUiByResult(isEmpty, isFirst)
    }

    /**
     * Runs on both completion and load error, so the spinner and the pull-to-refresh indicator
     * never stay on after a load finishes.
     */
    private fun onCompleteLoad() {
        view.showProgress(false)
        view.displayRefresh(false)
    }

    override fun detachView() {
        super.detachView()
        // clear disposes any in-flight subscriptions so their callbacks don't reach a detached
        // view, and it leaves the composite usable for the next attach.
        mDisposable.clear()
    }
}
