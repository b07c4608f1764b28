/*
 * Drives the cash flow detail screen by running each operation as an RxJava call on the IO
 * scheduler, through DataManager or DatabaseHelper. Results arrive on the Android main thread and
 * go to the attached view, its parent activity, or a callback the caller supplies. Every
 * subscription goes into one CompositeDisposable, which is cleared when the view detaches. Server
 * writes (adding a group, updating and deleting a cash flow) first check that the app is online,
 * and a successful group add reloads the filtered group list.
 */
package vn.lordarel.cashiers.ui.cashflowV2.detail

import android.content.Context

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import timber.log.Timber

import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.local.DatabaseHelper
import vn.lordarel.cashiers.data.model.AccountingTransactionGroup
import vn.lordarel.cashiers.data.model.AccountingTransactionGroupPost
import vn.lordarel.cashiers.data.model.CastFlowResult
import vn.lordarel.cashiers.data.model.Partner
import vn.lordarel.cashiers.data.model.UpdateCastFlowDetail
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.util.extension.getMessageError
import vn.lordarel.cashiers.util.extension.isNetworkConnected

/**
 * Three methods cast the injected context to CashierApplication, so it must be that application
 * instance.
 */
class CashflowDetailPresenter @Inject constructor(
    private val mDataManager: DataManager,
    private val mDatabaseHelper: DatabaseHelper,
    @ApplicationContext private val mContext: Context
) : CashflowDetailContract.Presenter() {

    /**
     * Created on first use; it holds every subscription this presenter starts, so detachView can
     * drop them together.
     */
    private val mDisposable: CompositeDisposable by lazy {
        CompositeDisposable()
    }

    override fun detachView() {
        super.detachView()
        // clear() disposes the pending subscriptions but keeps the container usable, so the
        // presenter can start new calls after a view attaches again.
        mDisposable.clear()
    }
    /**
     * Holds the last filtered group list. It is written in the map step on the IO thread and read
     * in onNext on the main thread, and each load replaces it rather than merging into it.
     */
    var listAccountGroup: List<AccountingTransactionGroup> = listOf()

    override fun getAccountingGroup(cashFlowResult: CastFlowResult) {

        // Keeps only the groups whose type matches the cash flow's transaction type before
        // anything reaches the main thread. For example, groups typed A, B, A checked against a
        // cash flow of type A leave two groups. A failure is logged and shown as a toast on the
        // parent activity.
        mDisposable.add(mDataManager.getAccountingTransactionGroup()
            .map {
                // keep only the groups matching the cash flow's transaction type
                it.filter { group ->
                    group.accountingTransactionType == cashFlowResult.accountingTransactionType
                }.also { list ->
                    listAccountGroup = list
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io()).subscribeBy(
                onError = {
                    Timber.e("getAccountingGroup onError ${it.message}")
                    view.getParent().showToast(it.getMessageError(mContext), false, 1)
                },
                onComplete = {
                    Timber.e("getAccountingGroup onComplete")
                },
                onNext = {
                    Timber.e("getAccountingGroup onNext $it")
                    view.showAccountingGroup(listAccountGroup)
                }

            )

        )

    }

    override fun addAccountingGroup(
        accountingGroup: AccountingTransactionGroupPost,
        cashFlowResult: CastFlowResult
    ) {

        // The server is called only when online; otherwise the parent activity shows its
        // internet-check message and nothing is sent.
        if ((mContext as CashierApplication).isOnline()) {

            // The add completes without a value. On success, getAccountingGroup runs again with
            // the same cash flow, which refilters the list and pushes it to the view, and then the
            // success toast is shown.
            mDisposable.add(mDataManager.addAccountingGroup(accountingGroup)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribeBy(
                    onError = {
                        it.printStackTrace()
                        Timber.e("addAccountGroup onError ${Unit}")
                        view.getParent().showToast(it.getMessageError(mContext), true, 1)
                    },
                    onComplete = {
                        Timber.e("addAccountGroup onComplete")
                        getAccountingGroup(cashFlowResult)
                        view.getParent().showToast(
                            mContext.getString(R.string.them_moi_thanh_cong),
                            false,
                            2
                        )
                    },
                )
            )
        } else {
            view.getParent().showMessageCheckInternet()
        }


    }

    /**
     * Reads partners from the local database using the keyword and paging offset. Each emitted
     * list goes to action on the main thread; errors are only logged and action is not called.
     */
    override fun getPartnerList(
        keySearch: String,
        offset: Int,
        action: (List<Partner>) -> Unit
    ) {

        mDisposable.add(
            mDatabaseHelper.selectPartner(keySearch, offset, false)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribeBy(
                    onError = {
                        it.printStackTrace()
                        Timber.e("loadPartnerList onError ${Unit}")
                    },
                    onComplete = {
                        Timber.e("loadPartnerList onComplete")
                    },
                    onNext = {
                        Timber.e("loadPartnerList onNext")
                        action(it)
                    }
                )
        )

    }


    override fun searchPartner(
        keySearch: String,
        action: (List<Partner>) -> Unit
    ) {

        if (mContext.isNetworkConnected()) {
            // Server autocomplete results go to action on each emission. An error is only logged,
            // so nothing reaches the caller or the view.
            mDisposable.add(
                mDataManager.getAutoCompletePartner(keySearch)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io()).subscribeBy(
                        onError = {
                            Timber.e("searchPartner onError ${it.message}")
                        },
                        onComplete = {
                            Timber.e("searchPartner onComplete")
                        },
                        onNext = {
                            Timber.e("searchPartner onNext")
                            action(it)
                        }
                    )
            )

        } else {
            view.getParent().showMessageCheckInternet()

        }

    }


    override fun addOrUpdateCashFlow(cashFlowResult: CastFlowResult, action: () -> Unit) {

        if ((mContext as CashierApplication).isOnline()) {
            // The cash flow is converted to an accounting transaction and wrapped before posting;
            // the same object is logged on success.
            val updateCastFlow =
                UpdateCastFlowDetail(cashFlowResult.convertToAccountingTransaction())
            // action runs on the main thread only after the update completes. On failure the error
            // is shown as a toast and action is skipped.
            mDisposable.add(

                mDataManager.updateCastFlowDetail(updateCastFlow)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeBy(
                        onError = {
                            Timber.e("postOnServer onError $it")
                            view.getParent().showToast(it.getMessageError(mContext), false, 1)
                        },
                        onComplete = {
                            Timber.e("postOnServer done $updateCastFlow")
                            action()
                        })
            )
        } else {
            view.getParent().showMessageCheckInternet()
        }

    }

    override fun deleteCashFlow(cashFlowResult: CastFlowResult, action: () -> Unit) {

        if ((mContext as CashierApplication).isOnline()) {

            // Deletes by the cash flow's id alone; action runs only on success, and errors are
            // shown as a toast.
            mDisposable.add(
                mDataManager.deleteCastFlowById(cashFlowResult.id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(
                        onError = {
                            it.printStackTrace()
                            Timber.e("deleteCashFlow onError ${Unit}")
                            view.getParent().showToast(it.getMessageError(mContext), false, 1)
                        },
                        onComplete = {
                            Timber.e("deleteCashFlow onComplete")
                            action()
                        }
                    )
            )
        } else {
            view.getParent().showMessageCheckInternet()
        }

    }

}
