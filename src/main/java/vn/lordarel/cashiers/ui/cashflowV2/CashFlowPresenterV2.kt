/*
 * Loads the partner list from the local database and the accounting transaction groups from the
 * data manager. Each load subscribes on the io scheduler and observes on the main thread, where
 * every emission is stored in a public field. Both subscriptions go into one CompositeDisposable,
 * so detachView stops any load still running. The fields keep their last values, which are empty
 * lists until the first emission, and errors are only logged.
 */
package vn.lordarel.cashiers.ui.cashflowV2

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.local.DatabaseHelper
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.AccountingTransactionGroup
import vn.lordarel.cashiers.data.model.Partner
import vn.lordarel.cashiers.injection.ConfigPersistent

@ConfigPersistent
class CashFlowPresenterV2 @Inject constructor(private val mDataManager: DataManager,
                                              private val mPreferencesHelper : PreferencesHelper,
                                              private val mDatabaseHelper: DatabaseHelper) : CashFlowContractV2.Presenter() {
    /**
     * Created lazily on first use; clear() on detach disposes the current subscriptions but keeps
     * the container usable, so a later load call can add new ones.
     */
    private val mDisposable: CompositeDisposable by lazy { CompositeDisposable() }
    /**
     * Replaced as a whole on each onNext, so the latest emission wins; it stays empty if the query
     * fails or has not emitted yet.
     */
    var listPartner : List<Partner> = emptyList()
    var listAccountingTransactionGroup : List<AccountingTransactionGroup> = emptyList()
    override fun loadPartnerList() {
        // Queries with an empty string and 0 as its two arguments.
        mDisposable.add(mDatabaseHelper.selectPartner("", 0).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribeBy( onNext =  {
                    Timber.e("ListPartner onNext")
                    listPartner = it
                }, onError = {
                    Timber.e("ListPartner onError ${it.message}")
                },
                        onComplete = { }))
    }

    /**
     * Every emitted list replaces listAccountingTransactionGroup; on error the previous value
     * stays.
     */
    override fun loadAccountingGroup() {
        mDisposable.add(mDataManager.accountingTransactionGroup
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onNext = { result ->
                            Timber.e("accountingTransactionGroup onNext $result")
                            listAccountingTransactionGroup = result
                        },
                        onError = { error ->
                            Timber.e("accountingTransactionGroup onError ${error.message}")
                        },
                        onComplete = { }
                ))
    }

    /**
     * Clearing after super.detachView() stops further emissions from reaching the fields once the
     * view is gone.
     */
    override fun detachView() {
        super.detachView()
        mDisposable.clear()
    }
}
