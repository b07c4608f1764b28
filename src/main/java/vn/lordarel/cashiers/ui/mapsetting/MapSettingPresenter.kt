/*
 * Loads room groups, the rooms of a chosen group and the room objects placed for that group, and
 * sends edits back through DataManager. Loads run on the io scheduler and deliver to the view on
 * the main thread. Every rooms result also triggers a reload of that group's room objects.
 * listRoomObject is the shared working copy: add, update and delete change it in place, keep each
 * item's index equal to its position where they renumber, then post the whole list for
 * currentGroup, using id 0 when it is null. detachView clears both disposable sets.
 */
package vn.lordarel.cashiers.ui.mapsetting

import android.content.Context
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import timber.log.Timber
import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.Room
import vn.lordarel.cashiers.data.model.RoomGroup
import vn.lordarel.cashiers.data.model.RoomObject
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.injection.ConfigPersistent
import vn.lordarel.cashiers.util.extension.getMessageError

@ConfigPersistent
class MapSettingPresenter @Inject constructor(
    @param:ApplicationContext private val mContext: Context,
    private val mDataManager: DataManager, private val mPreferencesHelper: PreferencesHelper
) : MapSettingContract.Presenter() {

    var listGroup: MutableList<RoomGroup> = ArrayList()
    /**
     * Its id picks the group that posts and failure reloads use; null falls back to 0.
     */
    var currentGroup: RoomGroup?=null
    /**
     * addOrUpdateRoomObject reads each item's index to choose between replacing an entry and
     * appending a new one.
     */
    var listRoomObject: MutableList<RoomObject> = ArrayList()
    private val mDisposable by lazy { CompositeDisposable() }
    /**
     * Kept apart from mDisposable so loadRooms can cancel its own earlier request without
     * cancelling group loads or posts.
     */
    private val mRoomDisposable by lazy { CompositeDisposable() }
    /**
     * All three flags start true and stay true for admins, because initOrderPermission returns
     * before changing them.
     */
    var canCreate = true
    var canUpdate = true
    var canDelete = true
    override fun loadGroups(actionDone: (List<RoomGroup>)->Unit) {

        mDisposable.add(mDataManager.getRoomGroups()
            .map {
                // With no groups, a placeholder with id 0 and the R.string.tat_ca label is
                // inserted and marked chosen; loadRooms treats id 0 as all rooms.
                if(it.isEmpty()) {
                    it.add(0,RoomGroup(id = 0, name = mContext.getString(R.string.tat_ca), isChooseState = true))
                }
                else {
                    // Otherwise the first group is marked chosen.
                    it[0].isChooseState = true

                }
                // The list is changed in place and returned, so the same list reaches onNext.
                it
            }
            .take(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribeBy(
                onError = { it.printStackTrace() ; Timber.e("loadGroups: onError $Unit")},
                onComplete = { Timber.e("loadGroups: onError $Unit")},
                onNext = { itList ->
                    Timber.e("loadGroups: onNextt $itList")
                    listGroup = itList
                    actionDone(itList)
                }
            ))
    }

    override fun loadRooms(idGroup:Int,isFirst:Boolean) {
        // Clearing here disposes only an earlier room load, so only the newest room request can
        // reach the view.
        mRoomDisposable.clear()
        // Every emission shows the table and then reloads room objects for the same group, so the
        // objects follow each rooms refresh.
        mRoomDisposable.add(mDataManager.getRooms(idGroup,"")
            .map {
                // Group 0 shows all rooms, so they are detached from their groups
                if(idGroup==0) for(i in it){
                    i.roomGroupId = null
                }
                it
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { Timber.e("loadRooms: onError ${it.message}") },
                onComplete = { Timber.e("loadRooms: onError $Unit") },
                onNext = {
                    Timber.e("loadRooms: onNext $it")
                    view.showTable(it,isFirst)
                    loadRoomObjects(idGroup)
                }
            ))
    }
    override fun loadRoomObjects(idGroup:Int) {
        // Observable.just calls getRoomObjects at once on the calling thread; subscribeOn moves
        // only the emission, not this call.
        mDisposable.add(Observable.just(mDataManager.getRoomObjects(idGroup))
            .map {
                listRoomObject = it
                // Renumbering makes index match position, e.g. three objects get 0, 1 and 2.
                listRoomObject.forEachIndexed { i, item -> item.index = i }
                it
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

            .subscribeBy(
                onError = { Timber.e("loadRooms: onError ${it.message}") },
                onComplete = { Timber.e("loadRooms: onError $Unit") },
                onNext = {
                    Timber.e("loadRooms: onNext $it")
                    view.showRoomObject(it)
                }
            ))
    }

    override fun addOrUpdateRoomObject(roomObject: RoomObject, doAction: () -> Unit) {
        // When offline, doAction is never called, so the caller gets no callback.
        if(!(mContext as CashierApplication).isOnline()) {
            view.showMessageCheckInternet()
            return
        }

        // With three objects, index 1 replaces slot 1, while index 5 or -1 is reset to 3 and
        // appended.
        if(roomObject.index in 0 until listRoomObject.size){
            listRoomObject[roomObject.index] = roomObject
        }else{
            roomObject.index = listRoomObject.size
            listRoomObject.add(roomObject)

        }
        // The full list is posted, not just the changed item; on error it is reloaded for the same
        // group, discarding the local edit, and doAction runs only on completion.
        mDisposable.add(mDataManager.postRoomObjects(currentGroup?.id ?: 0,listRoomObject)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribeBy(
                onError = { Timber.e("addRoom onError ${it.message}"); view.showToast(it.getMessageError(mContext), false, 1); loadRoomObjects(currentGroup?.id ?: 0) },
                onComplete = { Timber.e("addRoom onComplete")
                    doAction()
                }
            ))

    }

    override fun deleteRoomObject(roomObject: RoomObject, doAction: (isSuccess:Boolean) -> Unit) {
        if(!(mContext as CashierApplication).isOnline()) {
            view.showMessageCheckInternet()
            // Unlike an add, a delete reports false when offline so the caller can undo its own
            // state.
            doAction(false)
            return
        }

        // The entry is removed locally before the post; if the post fails, the list is read again from the kept map.
        if(listRoomObject.size>roomObject.index)      listRoomObject.removeAt(roomObject.index)
        // After removing index 1 from objects indexed 0, 1, 2, the former item 2 becomes index 1.
        listRoomObject.forEachIndexed { i, item -> item.index = i }

        // doAction gets true only when the post completes; on error it gets false after the reload
        // starts.
        mDisposable.add(mDataManager.postRoomObjects(currentGroup?.id ?: 0,listRoomObject)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribeBy(
                onError = { Timber.e("deleteRoomObject onError ${it.message}"); view.showToast(it.getMessageError(mContext), false, 1); loadRoomObjects(currentGroup?.id ?: 0); doAction(false) },
                onComplete = { Timber.e("deleteRoomObject onComplete")
                    doAction(true)
                    }
            ))

    }

    override fun updateRoom(room: Room, doAction: () -> Unit) {
        if(!(mContext as CashierApplication).isOnline()) {
            view.showMessageCheckInternet()
            return
        }

        // doAction runs once per onNext, and errors are only logged, so a failed update gives no
        // callback.
        mDisposable.add(mDataManager.addOrUpdateRoom(room)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())

            .subscribeBy(
                onError = { Timber.e("updateRoom onError ${it.message}") },
                onComplete = { Timber.e("updateRoom onComplete") },
                onNext = { Timber.e("updateRoom onNext "); doAction()}
            ))
    }
    override fun initOrderPermission() {
        // Admins return at once and keep whatever flag values are already set.
        if(mPreferencesHelper.getCurrentUser().isAdmin){
            return
        }
        // Non-admin users only get the room permissions granted to them
        canCreate = false
        canUpdate = false
        canDelete = false
        mDisposable.add(
            Observable.fromIterable(mDataManager.getPermissionFollowGroup("Room")).map {
                when(it){
                    "_Create" -> {
                        canCreate = true
                    }
                    "_Update" ->  {
                        canUpdate = true
                    }
                    "_Delete" -> {
                        canDelete = true
                    }
                }
                it
            }.observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                    onError = { it.printStackTrace() ; Timber.e("initOrderPermission onError $Unit")},
                    onComplete = { Timber.e("initOrderPermission onError $Unit")},
                    onNext = { Timber.e("initOrderPermission onNext ")}
                ))
    }

    override fun detachView() {
        super.detachView()

        // clear disposes the pending work but leaves both sets usable, so loads after the view
        // reattaches still subscribe.
        mDisposable.clear()
        mRoomDisposable.clear()
    }
}
