/*
 * Loads room groups from DataManager and turns SearchView queries into group lists for the
 * overview View. Both streams run on the io scheduler and deliver on the main thread. Each one
 * stores its result in listRoomGroup before calling the View, because the View's pager adapter
 * reads that field. One CompositeDisposable holds every subscription, and detachView clears it.
 */
package vn.lordarel.cashiers.ui.edit.table.overall

import android.content.Context
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import timber.log.Timber
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.RoomGroup
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.injection.ConfigPersistent
import vn.lordarel.cashiers.ui.custom.text.RxSearchObservable

@ConfigPersistent
class TableOverallPresenter @Inject constructor(
        private val mDataManager: DataManager,
        private val mPreferencesHelper: PreferencesHelper,
        @ApplicationContext private val mContext: Context) : TableOverallContract.Presenter() {
    /**
     * clear() in detachView keeps this container usable for the next attach.
     */
    private val mDisposables: CompositeDisposable by lazy { CompositeDisposable() }


    /**
     * Empty until the first emission; the fragment reads it to build its pager adapter.
     */
    var listRoomGroup: List<RoomGroup> = emptyList()


    override fun attachView(view: TableOverallContract.View) {
        super.attachView(view)
        // Every attach starts a fresh load.
        loadRoomGroups()
    }

    override fun detachView() {
        super.detachView()
        mDisposables?.clear()
    }

    override fun loadRoomGroups() {
        mDisposables.add(
            mDataManager.getRoomGroups()
                .map { list ->
                    list.add(0,RoomGroup(0, name = mContext.getString(R.string.tat_ca), isShowTitle = true ))
                    list
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                    onNext = { roomGroups ->
                        Timber.e("loadRoomGroups: onNext $roomGroups")
                        listRoomGroup = roomGroups
                        view.initViewPager(PAGE_LIMIT)
                        view.showRoomGroup(roomGroups)
                                     },
                    onError = { error ->
                        Timber.e("loadRoomGroups: onError $error")
                    },
                    onComplete = { }
                )
        )
    }

    /**
     * Waits for 100 ms without changes, skips repeated queries, and switchMap drops any older
     * pending lookup, so typing "a" and then "ab" quickly yields only the result for "ab". An
     * error ends the stream: it is logged, and later queries are ignored.
     */
    override fun searchRoom(searchView: androidx.appcompat.widget.SearchView) {
         // Added to mDisposables, so this subscription is cleared on detachView.
         mDisposables.add(RxSearchObservable.fromView(searchView)
            .debounce (100, TimeUnit.MILLISECONDS)
            .distinctUntilChanged()
            .switchMap{ query ->
                if (query.isBlank()) {
                     // A blank query reloads the full list with the same leading group, its
                     // keySearch set to empty.
                     mDataManager.getRoomGroups()
                        .map { list ->
                            list.add(0,RoomGroup(0, name = mContext.getString(R.string.tat_ca), isShowTitle = true, keySearch = "" ))
                            list
                        }
                }
                else {
                    // Any other query yields a one-item list; for example, "ab" gives one group
                    // with id 0 and keySearch "ab".
                    val searchRoomGroup: MutableList<RoomGroup> = mutableListOf(RoomGroup(0,
                        name = mContext.getString(R.string.tim_kiem), keySearch = query, isShowTitle = true ))

                    Observable.fromArray(searchRoomGroup)
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribeBy(
                onNext = { roomGroups ->
                    Timber.e("searchRoom onNext $roomGroups")
                    listRoomGroup = roomGroups
                    view.showRoomGroupSearch(roomGroups)
                },
                onError = { error ->
                    Timber.e("searchRoom onError ${error.message}")
                },
                onComplete = { }
            ))
    }
    companion object {
        /**
         * Offscreen page limit passed to initViewPager after the full load.
         */
        private const val PAGE_LIMIT: Int = 1

    }


}
