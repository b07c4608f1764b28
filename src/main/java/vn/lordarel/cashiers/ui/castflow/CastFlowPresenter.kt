/*
 * Presenter for a cash-flow screen that loads accounting transaction groups and partner lists on
 * an IO thread and hands them to callbacks on the main thread. It also deletes a cash-flow entry
 * by id and reports the outcome through the view, and it keeps the last total and values so the
 * view can be redrawn with known figures. Search work is held in its own disposable container, so
 * a new search replaces the old one without cancelling loads or deletes. detachView clears both
 * containers, which ends every subscription once the view is gone.
 */
package vn.lordarel.cashiers.ui.castflow

import androidx.appcompat.widget.SearchView
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import timber.log.Timber
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.local.DatabaseHelper
import vn.lordarel.cashiers.data.model.AccountingTransactionGroup
import vn.lordarel.cashiers.data.model.CastFlowResult
import vn.lordarel.cashiers.data.model.Partner
import vn.lordarel.cashiers.data.model.TimeDate
import vn.lordarel.cashiers.injection.ConfigPersistent
import vn.lordarel.cashiers.ui.castflow.fragment.details.CastFlowDetailPresenter
import vn.lordarel.cashiers.ui.custom.text.RxSearchObservable

@ConfigPersistent
class CastFlowPresenter
@Inject
constructor(private val mDataManager: DataManager, private val mDatabaseHelper: DatabaseHelper) : CastFlowContract.Presenter() {

    // clear() disposes what is held but leaves the container usable, so the presenter can
    // subscribe again after the view is reattached.
    private val mDisposables: CompositeDisposable by lazy { CompositeDisposable() }
    private val mDisposablesSearch: CompositeDisposable by lazy { CompositeDisposable() }
    @Inject
    lateinit var  detatailCastFlowPresenter: CastFlowDetailPresenter

    private var castFlowResult: CastFlowResult ?= null

    public var isDatePickerChoose = false

    override fun detachView() {
        super.detachView()
        if (mDisposables != null) mDisposables.clear()
        if (mDisposablesSearch != null ) mDisposablesSearch.clear()
    }

    var listAccountGroup : List<AccountingTransactionGroup> = emptyList()

    // Each emission replaces listAccountGroup before action runs, so action reads the fresh list;
    // errors are swallowed, so action is not called when the load fails.
    override fun loadAccountingItemGroup(action : () -> Unit){
        mDisposables.add(mDataManager.getAccountingTransactionGroup()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onNext = { item ->
                            listAccountGroup = item
                            Timber.e("onNext item $listAccountGroup")
                            action()
                        },
                        onError = {
                        },
                        onComplete = {
                            Timber.e("onComplete Partner")
                        }
                ))
    }

    private var totalCastFlowForm = 0

    // A null total keeps the stored value but still redraws: setTotalCastFlow(5) then
    // setTotalCastFlow(null) shows 5 both times.
    override fun setTotalCastFlow(total : Int ?) {
        total?.let {value ->
            totalCastFlowForm = value
        }
        view.showTotalCastFlow(totalCastFlowForm)
    }

    private var value1 = 0.0
    private var value2 = 0.0
    private var value3 = 0.0
    private var value4 = 0L
    // Any null argument keeps its stored value, so one figure can change alone: after (1.0, 2.0,
    // 3.0, 4), a call with (null, 9.0, null, null) shows 1.0, 9.0, 3.0, 4.
    override fun setValueCastFlow(value1: Double?, value2: Double?, value3: Double?, value4: Long?){
        value1?.let {value -> this.value1 = value }
        value2?.let { value -> this.value2 = value }
        value3?.let { value -> this.value3 = value }
        value4?.let { value -> this.value4 = value }
        view.showCastFlowInformation(this.value1, this.value2, this.value3, this.value4)
    }


    var timeTransDate : TimeDate = TimeDate()
    override fun deleteCastFlow(castflowID : Int) {
        // Ids of zero or below are rejected before any request and reported as (false, false).
        if (castflowID <= 0){
            view.showUpdateData(false,false)
            return
        }
        // The loading dialog is hidden again in both the completion and the error path.
        view.showDialogLoading(true)
       mDisposables.add(mDataManager.deleteCastFlowById(castflowID)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                    onComplete =  {
                        view.updateFragmentAfterDelete(castFlowResult)
                        view.showDialogLoading(false)
                        view.showUpdateData(true, true)
                    },
                    onError = {
                        view.showDialogLoading(false)
                        if (it.message.isNullOrEmpty() || !it.message!!.contains("400")){
                            // A null or empty message, or one without "400", gives (false, false);
                            // a message containing "400" gives (false, true).
                            view.showUpdateData(false, false)
                        }else{
                            view.showUpdateData(false, true)
                        }
                    }
            ))
    }

    override fun loadPartnerListAll(action: (MutableList<Any>) -> Unit) {
        // An empty query with 0 asks the helper for the unfiltered partner list.
        mDisposables.add(mDatabaseHelper.selectPartner("", 0)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                        onNext = { list ->
                            val items: MutableList<Partner> = list.toMutableList()
                            // the first row of the result is skipped
                            items.removeAt(0)
                            action(items as MutableList<Any>)
                            Timber.e("loadPartnerGroup onNext $list")
                        },
                        onError = {
                            Timber.e("loadPartnerGroup onError ${it.message}")
                        },
                        onComplete = {
                        }
                )
        )
    }

    override fun loadPartner(searchView: SearchView, action: (MutableList<Any>) -> Unit) {
        // Clearing first disposes any earlier search stream, so only one subscription feeds action
        // at a time.
        mDisposablesSearch.clear()
        // The stream waits until typing pauses for 100 ms and skips a query equal to the previous
        // one. switchMap then drops an older query's results once a newer query arrives.
        mDisposablesSearch.add(RxSearchObservable.fromView(searchView)
                .debounce(100, TimeUnit.MILLISECONDS)
                .distinctUntilChanged()
                .switchMap { query ->
                    mDatabaseHelper.selectPartner(query, 0)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                        onNext = { list ->
                            Timber.e("loadProducts OnNext")
                            val items: MutableList<Partner> = list.toMutableList()
                            // the first row of the result is skipped
                            items.removeAt(0)
                            action(items as MutableList<Any>)
                        },
                        onError = {
                            Timber.e("loadPartner Error: $it")
                        },
                        onComplete = {
                        })
        )
    }

    // Stops only the search stream and leaves loads and deletes in mDisposables running.
    fun clearDisposableSearch(){
        mDisposablesSearch?.clear()
    }

}
