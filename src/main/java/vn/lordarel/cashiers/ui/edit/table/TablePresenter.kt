/*
 * Loads rooms for the table editing screen and flattens them into one list of RoomGroupSplit
 * headers and Room entries for display. getData picks one of two pipelines by group id, delays it
 * 300 ms and subscribes on the io scheduler. It delivers results on the main thread and passes
 * each emitted list to the caller's callback. Every load is held in mDisposables, which detachView
 * clears.
 */
package vn.lordarel.cashiers.ui.edit.table

import android.content.Context

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import timber.log.Timber

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.Room
import vn.lordarel.cashiers.data.model.RoomGroup
import vn.lordarel.cashiers.data.model.RoomGroupSplit
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.injection.ConfigPersistent

@ConfigPersistent
class TablePresenter @Inject constructor(
        private val mDataManager: DataManager,
        private val mPreferencesHelper: PreferencesHelper,
        @ApplicationContext private val mContext: Context
) : TableContract.Presenter() {

    private val mDisposables: CompositeDisposable by lazy {
        CompositeDisposable()
    }

    override fun detachView() {
        super.detachView()
        // clear() disposes running loads but, unlike dispose(), leaves the container usable, so
        // getData still works after the view reattaches.
        mDisposables.clear()
    }

    private fun getDataGetRoomData(presenter: TablePresenter, table: RoomGroup): Observable<MutableList<Room?>?> {

        return presenter.getListRooms(table)
    }

    private fun getDataGetRoomGroups(presenter: TablePresenter): Observable<MutableList<RoomGroup?>?> {

        return presenter.mDataManager.getRoomGroups()
    }

    override fun getData(roomGroup: RoomGroup, showRoomData: (List<Any?>) -> Unit) {

        var observableGetRoom: Observable<MutableList<Any?>>

        // Group id 0 takes the zipped branch, which lists rooms across every group from
        // getRoomGroups. Any other id lists only that group's rooms.
        if (roomGroup.id == 0) {
            val observableGetRoomGroups: Observable<MutableList<RoomGroup?>?> = getDataGetRoomGroups(this)
            observableGetRoom = Observable.zip(observableGetRoomGroups, getDataGetRoomData(this, roomGroup),
            BiFunction { groups: MutableList<RoomGroup?>?, rooms: MutableList<Room?>? ->
                // lap danh sach khong xac dinh , them vao roomGroups vao
                val groupExtra = RoomGroup(0, mContext.getString(R.string.khac))
                // The extra group has id 0 and is appended last, so rooms whose roomGroupId is 0
                // come out under it after all real groups. If groups is null, nothing is added and
                // every room falls through to the final loop without a header.
                groups?.add(groupExtra)
                // Classfiy Zones
                val roomAtTables: Map<Int?, List<Room?>> = rooms?.groupBy { room -> room?.roomGroupId }
                        ?: mapOf()
                val roomsReuslt = mutableListOf<Any?>()
                // them tung zone va tung ban trong zone do
                groups?.forEach { group ->
                    // get tables with zones id
                    val tables = roomAtTables[group?.id]
                    // Groups with no rooms are skipped, so no empty header appears.
                    tables?.let {
                        // them nhom ban
                        roomsReuslt.add(RoomGroupSplit(group?.id ?: 0, group?.name ?: "", tables.size))
                        // them ban vao nhom tuong ung
                        roomsReuslt.addAll(tables.sortedBy { it?.position })
                    }
                }
                // them ban khong lap theo zone
                roomAtTables.forEach { (roomGroupId, listRoom) ->
                    // neu khong phai table khong xac dinh tu them cuoi cung
                    if (roomGroupId == null || groups?.find { it?.id == roomGroupId } == null) {
                        roomsReuslt.addAll(listRoom)
                    }
                }
                roomsReuslt
            })
        } else {
            observableGetRoom = getDataGetRoomData(this, roomGroup).map {
                val roomsReuslt = mutableListOf<Any?>()
                // Here the header is always added, with a count of 0 when the list is null or
                // empty.
                roomsReuslt.add(0, RoomGroupSplit(roomGroup.id, roomGroup.name, it?.size ?: 0))
                // Null rooms and rooms with a null position sort first.
                roomsReuslt.addAll(it?.sortedBy { it?.position } ?: listOf())
                roomsReuslt
            }
        }

        // Loading starts only after a 300 ms wait. The disposable goes into mDisposables, so
        // detachView can cancel a pending or running load.
        mDisposables.add(Observable.timer(300, TimeUnit.MILLISECONDS)
                .flatMap { observableGetRoom }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io()).subscribeBy(
                    onError = { error ->
                        Timber.e("initRoomGroups onError ${error.message}")

                    },
                    onComplete = {
                        Timber.e("initRoomGroups onComplete")

                    },
                    onNext = {
                        Timber.e("initRoomGroups onNext $it")
                        showRoomData.invoke(it.toList())
                    }
                ))
    }

    override fun getListRooms(roomGroup: RoomGroup): Observable<MutableList<Room?>?> {
        return mDataManager.getRooms(roomGroup.id, roomGroup.keySearch)
    }

}
