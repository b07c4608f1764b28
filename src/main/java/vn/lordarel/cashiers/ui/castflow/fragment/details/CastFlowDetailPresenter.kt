/*
 * Runs the DataManager and DatabaseHelper streams of the cash flow detail screen on the io
 * scheduler and hands their results to the view on the main thread. A detail load records the
 * entry and shows a new entry at once. Otherwise it fetches the entry by id and attaches the
 * matching account group from the parent activity's presenter. Edits and transfers show the
 * parent's process dialog, then hide it and report through showUpdateData; only a successful edit
 * also navigates to the list. Every subscription goes into one CompositeDisposable, which
 * detachView clears, dropping pending results.
 */
package vn.lordarel.cashiers.ui.castflow.fragment.details

import android.content.Context

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import timber.log.Timber

import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.local.DatabaseHelper
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.AccountingTransaction
import vn.lordarel.cashiers.data.model.CastFlowResult
import vn.lordarel.cashiers.data.model.JsonContent
import vn.lordarel.cashiers.data.model.UpdateCastFlowDetail
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.injection.ConfigPersistent
import vn.lordarel.cashiers.ui.basic.BaseActivity

@ConfigPersistent
class CastFlowDetailPresenter @Inject constructor(private val mDataManager: DataManager, private val mDatabaseHelper: DatabaseHelper, @param:ApplicationContext private val mContext: Context) : CastFlowDetailContract.Presenter() {
    /**
     * Created on first use; clear, unlike dispose, lets the same container accept new
     * subscriptions after a later attach.
     */
    private val mDisposables: CompositeDisposable by lazy { CompositeDisposable() }

    @Inject
    lateinit var mPreferencesHelper: PreferencesHelper
    var jsonContent: JsonContent? = null
    /**
     * The id -1 is non-positive, so until loadCastFlowDetail replaces it this value counts as a
     * new entry under that method's rule.
     */
    var castFlowResult: CastFlowResult = CastFlowResult(id = -1)


    override fun detachView() {
        super.detachView()
        // If nothing was subscribed yet, this access creates the lazy container just to clear it.
        mDisposables?.clear()
    }

    override fun loadCastFlowDetail(castFlowResult: CastFlowResult) {
        // A new entry, with its non-positive id, is shown without the server lookup below.
        this.castFlowResult = castFlowResult
        if (castFlowResult.id <= 0) {
            view.showNewCastFlowDetail(castFlowResult)
            return
        }
        view.displayProgress(true)
        // Each emission resolves to the passed entry with its group filled in from the parent's
        // list. If no group id matches, the thrown exception ends the stream through onError,
        // which still hides the progress indicators.
        mDisposables.add(mDataManager.getCastFlowDetailByID(castFlowResult.id)
                .map {
                    for (group in view.parent.presenter.listAccountGroup) {
                        if (castFlowResult.groupId == group.id) {
                            castFlowResult.accountingTransactionGroup = group
                            return@map castFlowResult
                        }
                    }
                    throw NoSuchElementException("Collection contains no element matching the predicate.")
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = { onCompleteLoad(false)
                            Timber.e("loadCastFlowDetail onError: " + it.message)
                        },
                        onComplete = {
                            view.displayProgress(false)
                            onCompleteLoad(true)
                            Timber.e("loadCastFlowDetail onComplete") },
                        onNext = {
                            view.showCastFlowDetail(it)
                            Timber.e("loadCastFlowDetail onNext $it") }
                ))
    }

    /**
     * Hides both the progress and pull-to-refresh indicators; success and failure are handled
     * alike here.
     */
    private fun onCompleteLoad(isSuccessful: Boolean) {
        view.displayProgress(false)
        view.displayRefreshing(false)
    }

    override fun postOnServer(castFlowResult: CastFlowResult) {
        // Shown before the request and hidden again in both onError and onComplete.
        view.parent.showProcessDialog(true)
        val accountingTransaction = AccountingTransaction(accountingTransactionType = castFlowResult.accountingTransactionType,
                amount = castFlowResult.amount,
                code = castFlowResult.code,
                id = castFlowResult.id,
                description = castFlowResult.description,
                branchId = castFlowResult.branchId,
                retailerId = castFlowResult.retailerId,
                createdBy = castFlowResult.createdBy,
                createdDate = castFlowResult.createdDate,
                groupId = castFlowResult.groupId,
                modifiedBy = castFlowResult.modifiedBy,
                status = castFlowResult.status,
                transDate = castFlowResult.transDate,
                userId = castFlowResult.userId)
        // Account and partner ids are sent as strings only when positive. An accountId of 0, for
        // example, leaves the field as the constructor set it.
        if (castFlowResult.accountId > 0) {
            accountingTransaction.accountId = castFlowResult.accountId.toString()
        }
        if (castFlowResult.partnerId > 0) {
            accountingTransaction.partnerId = castFlowResult.partnerId.toString()
        }
        val updateCastFlow = UpdateCastFlowDetail(accountingTransaction)

        // subscribeOn still moves the subscription to the io scheduler even though it follows
        // observeOn; results come back on the main thread.
        mDisposables.add(mDataManager.updateCastFlowDetail(updateCastFlow)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                        onError = {
                            Timber.e("postOnServer onError $it")
                            view.parent.showProcessDialog(false)
                            if (!it.message.isNullOrEmpty() && it.message!!.contains("400")) {
                                // A message such as "HTTP 400 Bad Request" matches the substring
                                // test, giving showUpdateData(false, true). Any other message or a
                                // null one gives (false, false).
                                view.showUpdateData(false, true)
                            } else {
                                view.showUpdateData(false, false)
                            }
                        },
                        onComplete = {
                            Timber.e("postOnServer done $accountingTransaction")
                            view.parent.showProcessDialog(false)
                            view.showUpdateData(true, true)
                            view.parent.goToCastFlowListOverAllFragment()
                        }
                ))
    }


    /**
     * The nullable ids go to the data layer unchanged. On success this method reports like
     * postOnServer but does not navigate away.
     */
    override fun postOnServerTransfer(fromAccountId: Int?, toAccountId: Int?, amount: Double, description: String, toBranchId: Int?) {
        view.parent.showProcessDialog(true)
        mDisposables.add(mDataManager.updateTransferDetail(fromAccountId,
                toAccountId,
                amount,
                description,
                toBranchId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                        onError = {
                            Timber.e("postOnServer onError $it")
                            view.parent.showProcessDialog(false)
                            if (!it.message.isNullOrEmpty() && it.message!!.contains("400")) {
                                view.showUpdateData(false, true)
                            } else {
                                view.showUpdateData(false, false)
                            }
                        },
                        onComplete = {
                            view.parent.showProcessDialog(false)
                            view.showUpdateData(true, true)

                        }
                ))
    }


    override fun loadPartnerList() {
        // Each list the local database emits goes to the view's autocomplete adapter; errors are
        // only logged and leave the view unchanged.
        mDisposables.add(mDatabaseHelper.selectPartner("")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                        onError = {
                            Timber.e("loadPartnerGroup onError ${it.message}")
                        },
                        onComplete = { },
                        onNext = {
                            view.setAdapterAutoFillEditText(it)
                            Timber.e("loadPartnerGroup onNext $it")
                        }
                ))
    }

    override fun loadDataPrinter(baseActivity: BaseActivity, castFlowResult: CastFlowResult) {

    }


}
