/*
 * Loads partner groups from the data manager, adds a partner count to each from the local
 * database, and shows them on the view. The last loaded list is kept in listPartnerGroup, so
 * searching filters it in memory without fetching again. Text typed in the search view is
 * debounced and passed to reloadListPartnerGroup, which filters by name without regard to case.
 * Adding a group is attempted only when the application reports being online, and a successful add
 * reloads the list. Every subscription goes into one CompositeDisposable, which detachView clears.
 */
package vn.lordarel.cashiers.ui.grouppartner.overall

import android.content.Context

import androidx.appcompat.widget.SearchView

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import timber.log.Timber

import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.local.DatabaseHelper
import vn.lordarel.cashiers.data.model.PartnerAddNewGroup
import vn.lordarel.cashiers.data.model.PartnerGroup
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.ui.custom.text.RxSearchObservable
import vn.lordarel.cashiers.util.extension.getMessageError

class GroupPartnerListPresenter @Inject constructor(private val mDataManager: DataManager,
                                                    private val mDatabaseHelper: DatabaseHelper,
                                                    @ApplicationContext private val mContext: Context) : GroupPartnerListContract.Presenter()  {

    /**
     * Created lazily on first use. clear() disposes the current subscriptions but leaves the
     * container usable, so the presenter can subscribe again after being reattached.
     */
    private val mDisposables: CompositeDisposable by lazy { CompositeDisposable() }
    /**
     * Holds the last list from loadPartnerGroup, already sorted by id descending. A search made
     * before the first load finishes filters an empty list.
     */
    var listPartnerGroup: List<PartnerGroup> = emptyList()

    /**
     * The type argument is not used; the request always passes 1.
     */
    override fun loadPartnerGroup(type: Int?) {
        mDisposables.add(mDataManager.getPartnerGroup(1)
                .map{
                   // Each group's count is read synchronously with blockingFirst inside map on the
                   // io scheduler, so n groups mean n database queries before the view updates. A
                   // null id is counted as 0, and the group objects are changed in place.
                   it.forEach { g ->
                       g.countPartner= mDatabaseHelper.countPartner(g.id?:0).blockingFirst()
                   }
                    // Example: ids 3, 7, 5 come out as 7, 5, 3.
                    it.sortedByDescending { i->i.id}
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(  // named arguments for lambda Subscribers
                        onNext = {
                            Timber.e("loadPartnerGroup onNext $it")
                            onNextLoad(it,true)
                            listPartnerGroup = it
                        },
                        onComplete = {
                            onCompleteLoad()
                            Timber.e("loadPartnerGroup onComplete")
                        },
                        onError = {
                            Timber.e("loadPartnerGroup onError ${it.message}")
                            onCompleteLoad()
                            (view.parent as ActivityView).showToast(it.getMessageError(view.parent as Context),isLong = false,type = 1)
                        }
                ))
    }

    override fun addNewPartnerGroup(partnerGroup: PartnerGroup,actionDone:() -> Unit) {
        // Requires that the injected application context is a CashierApplication instance.
        if((mContext as CashierApplication).isOnline()){
            val item=PartnerAddNewGroup(partnerGroup)
            // This is a completion-only stream. On success it hides the dialog, starts an
            // asynchronous reload, and then runs actionDone, so actionDone runs before the new
            // list reaches the view.
            mDisposables.add(mDataManager.addNewPartnerGroup(item)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribeBy(  // named arguments for lambda Subscribers
                                    onComplete = {
                                        Timber.e("addNewPartnerGroup onComplete")
                                        view.parent.showProcessDialog(false)
                                        this@GroupPartnerListPresenter.loadPartnerGroup(1)
                                        actionDone.invoke()
                                        onCompleteLoad()
                                    },
                                    onError = {
                                        Timber.e("addNewPartnerGroup onError $it")
                                        view.parent.showProcessDialog(false)
                                        (view.parent as ActivityView).showToast(it.getMessageError(view.parent as Context),isLong = false,type = 1)
                                    }
                            ))
        }else{
            // When offline nothing is sent and actionDone is never invoked.
            view.parent.showMessageCheckInternet()
        }
    }

    override fun reloadListPartnerGroup(keySearch:String) {
        mDisposables.add(Observable.just(listPartnerGroup)
            .map { itList ->
                var listSearch = itList
                // An empty key returns the whole cached list. Otherwise a key of "VIP" matches the
                // name "Khach vip", and groups with a null name are dropped. toLowerCase uses the
                // default locale.
                if(keySearch.isNotEmpty()) listSearch = itList.filter { l -> l.name?.toLowerCase()?.contains(keySearch.toLowerCase()) ?: false }
                listSearch
            }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onNext = {
                            Timber.e("reloadListPartnerGroup onNext $it")
                            onNextLoad(it,true)
                        },
                        onComplete = {
                            Timber.e("reloadListPartnerGroup onComplete")
                            onCompleteLoad()
                        },
                        onError = {
                            Timber.e("reloadListPartnerGroup onError $it")
                            if(!it.localizedMessage.contains("HTTP 404")){
                                // Any error whose message does not mention "HTTP 404" is reported
                                // as a connectivity problem.
                                view.parent.showMessageCheckInternet()
                            }
                        }
                ))
    }

    override fun searchGroup(searchView: SearchView) {
        searchView.let {
            // Waits for 600 ms without typing and drops repeats of the same text, so each distinct
            // query filters once. This subscription is added to mDisposables, so detachView
            // cancels it.
            mDisposables.add(RxSearchObservable.fromView(it)
                    .debounce(600, TimeUnit.MILLISECONDS)
                    .distinctUntilChanged()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(  // named arguments for lambda Subscribers
                            onNext = {
                                Timber.e("searchTableGroup onNext $it")
                                reloadListPartnerGroup(it)
                            },
                            onComplete = {
                                Timber.e("searchTableGroup onComplete")
                            },
                            onError = {
                                Timber.e("searchTableGroup onError $it")
                            }
                    ))
        }
    }
    /**
     * Clearing after the base detach cancels pending loads and the search subscription, so their
     * callbacks no longer reach the view.
     */
    override fun detachView() {
        super.detachView()
        mDisposables.clear()
    }

    /**
     * Shows the list, then tells the view whether it is empty. isFirst is passed through
     * unchanged, and every caller shown passes true.
     */
    private fun onNextLoad(item: List<PartnerGroup>, isFirst: Boolean) {
        val isEmpty = item.isEmpty()
        view.showGroupPartnerList(item)
        view.updateUiByResult(isEmpty,isFirst)
    }

    /**
     * Turns off both the progress indicator and the refresh indicator. It is called on completion,
     * and on error in the load paths.
     */
    private fun onCompleteLoad() {
        view.displayProgress(false)
        view.displayRefreshing(false)
    }

}
