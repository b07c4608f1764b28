/*
 * Presenter that loads room groups from DataManager, optionally filters them by a search key,
 * fills in each group's room count and passes the reversed list to the view. It also adds new
 * groups when online and reloads the list from a debounced search box. Work runs on the io
 * scheduler and results arrive on the main thread. Every subscription goes into one
 * CompositeDisposable, which detachView clears so no callback reaches a detached view.
 */
package vn.lordarel.cashiers.ui.grouptable.overall

import android.content.Context

import androidx.appcompat.widget.SearchView

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import timber.log.Timber

import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.model.RoomGroup
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.ui.custom.text.RxSearchObservable
import vn.lordarel.cashiers.util.extension.getMessageError

class GroupTableOverallPresenter @Inject
constructor(private val mDataManager: DataManager,
            @param:ApplicationContext private val context: Context) : GroupTableOverallContract.Presenter() {

    // Shared by the load, add and search streams; clear() rather than dispose() leaves it usable
    // if the presenter is attached again.
    private val mDisposables by lazy { CompositeDisposable() }

    override fun loadTableGroup(isFirst: Boolean, keySearch: String) {
        val observable = mDataManager.roomGroups
                .map({ room ->
                    if (keySearch.isNotEmpty())
                        // Case-insensitive substring match, so key "VIP" keeps a group named "vip
                        // room"; an empty key skips filtering and keeps every group.
                        return@map room.filter { it ->
                            val item = it as RoomGroup
                            item.name.toLowerCase().contains(keySearch.toLowerCase())
                        } else
                        return@map room
                })
                .map {
                    // fill in the number of rooms of each group
                    it.forEach {
                        // Blocks this io thread until the group's rooms first emit; an error here
                        // ends the stream through onError.
                        val rooms = mDataManager.getRooms(it.id, "").blockingFirst()
                        (it as RoomGroup).countRoom = rooms.size;
                    }
                    // Returns a new list in the opposite order to the source.
                    it.reversed()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
        // Both onError and onComplete hide the progress and refresh indicators, so the spinner
        // stops even when loading fails.
        mDisposables.add(observable
                .subscribeBy(onError = {
                    Timber.e("loadTableGroup onError ${it.message}")
                    onCompleteLoad()
                }, onComplete = {
                    Timber.e("loadTableGroup onComplete")
                    onCompleteLoad()
                }, onNext = {
                    Timber.e("loadTableGroup onNext $it")
                    onNextLoad(it, isFirst)
                    view.displayRefreshing(false);
                })
        )
    }

    override fun addNewTableGroup(roomGroup: RoomGroup, action: () -> Unit) {
        // Casts the injected context to CashierApplication; when offline, no request is made and
        // only the internet message is shown.
        if ((context as CashierApplication).isOnline()) {
            // The server response is then saved locally, and action runs for each emission of that
            // insert.
            val observable = mDataManager.addNewRoomGroup(roomGroup)
                    .flatMap { response -> mDataManager.insertRoomGroup(response) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
            mDisposables.add(observable
                    .subscribeBy(onError = {
                        it.printStackTrace()
                        Timber.e("addNewRoomGroup onError $it")
                        (view.parent as ActivityView).showToast(it.getMessageError(view.parent as Context), false, 1)
                    }, onComplete = {
                        Timber.e("addNewRoomGroup onComplete")
                    }, onNext = {
                        Timber.e("addNewRoomGroup onNext $it")
                        action()
                    })
            )
        } else {
            view.parent.showMessageCheckInternet()
        }
    }

    override fun searchTableGroup(searchView: SearchView) {
        // Typing "a" then "ab" within 600 ms emits only "ab", and repeating the same query is
        // dropped; each emitted query starts a new load with isFirst true.
        val observable = RxSearchObservable.fromView(searchView)
                .debounce(600, TimeUnit.MILLISECONDS)
                .distinctUntilChanged()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())

        mDisposables.add(observable
                .subscribeBy(onError = {
                    Timber.e("searchTableGroup onError ${it.message}")
                }, onComplete = {
                    Timber.e("searchTableGroup onComplete")
                }, onNext = {
                    Timber.e("searchTableGroup onNext")
                    loadTableGroup(true, it)
                })
        )
    }

    private fun onNextLoad(items: List<RoomGroup>, isFirst: Boolean) {
        // An empty result, including a search with no matches, makes the view show its empty or
        // error state.
        val mIsVisibleError = items.isEmpty()
        view.showGroupTableList(isFirst, items)
        view.updateUiByResult(mIsVisibleError, isFirst)
    }

    private fun onCompleteLoad() {
        view.displayProgress(false)
        view.displayRefreshing(false)
    }

    override fun detachView() {
        super.detachView()
        mDisposables.clear()
    }

}
