/*
 * Presenter for the room detail screen: it resolves a room's group and timer product names and
 * runs the add, update and delete calls for rooms and room groups. Every call builds an Rx chain
 * that works on the io scheduler and reports on the main thread. Each subscription goes into one
 * shared CompositeDisposable, which detachView clears so no callback reaches a detached view.
 * getRoomGroupFollowId fills listRoomGroups, listProduct and the two default indexes before it
 * calls updateUI, so the caller should read them only from that callback. The add, update and
 * delete calls first check connectivity and show a progress dialog while the request runs.
 */
package vn.lordarel.cashiers.ui.edit.table.detail

import android.content.Context
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Observables
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import javax.inject.Inject
import timber.log.Timber
import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.model.ErrorResponse
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.data.model.Room
import vn.lordarel.cashiers.data.model.RoomGroup
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.injection.ConfigPersistent
import vn.lordarel.cashiers.util.extension.getMessageError
import retrofit2.HttpException

/**
 * The injected context is later cast to CashierApplication to check connectivity, so it must be
 * that application object.
 */
@ConfigPersistent
class TableDetailPresenter @Inject constructor(
        private val mDataManager: DataManager,
        @ApplicationContext private val mContext: Context

) : TableDetailContract.Presenter() {
    /**
     * detachView only clears this container and does not dispose it, so it still accepts new
     * subscriptions if a view attaches again.
     */
    private val mDisposables: CompositeDisposable by lazy {
        CompositeDisposable()
    }
    /**
     * Each load replaces this list with the loaded groups plus an unknown placeholder with id 0 at
     * position 0.
     */
    var listRoomGroups: MutableList<RoomGroup> = ArrayList()
    /**
     * A position in listRoomGroups, counting the placeholder, so 0 means unknown or not found.
     */
    var indexDefaultRoomGroup: Int = 0
    /**
     * Each load replaces this list with the loaded timer products plus an unknown placeholder with
     * id 0 at position 0.
     */
    var listProduct: MutableList<Product> = ArrayList()
    /**
     * A position in listProduct, counting the placeholder, so 0 means unknown or not found.
     */
    var indexDefaultProductTime: Int = 0

    override fun detachView() {
        super.detachView()
        mDisposables.clear()
    }

    override fun getRoomGroupFollowId(room: Room, updateUI: () -> Unit) {
        // The indexes are reset first, so a room with no matching entry ends with both indexes
        // pointing at the placeholder.
        this.indexDefaultRoomGroup = 0
        this.indexDefaultProductTime = 0
        // take(1) on each source makes zip emit a single pair and then complete, so onComplete and
        // updateUI run once.
        mDisposables.add(
                Observables.zip(
                        mDataManager.getRoomGroups().take(1),
                        mDataManager.getProductTimer().take(1)
                )
                        .map {
                            // The cast requires the emitted list to be mutable. Inserting at 0
                            // shifts every loaded group up by one position.
                            this.listRoomGroups = it.first as MutableList<RoomGroup>
                            this.listRoomGroups.add(
                                    0,
                                    RoomGroup(
                                            0,
                                            mContext.getString(R.string.khong_xac_dinh)
                                    )
                            )

                            // Same as the groups: the placeholder is inserted at 0, so a room
                            // whose productId is 0 matches it.
                            this.listProduct = it.second as MutableList<Product>
                            this.listProduct.add(
                                    0,
                                    Product(
                                            0,
                                            name = mContext.getString(R.string.khong_xac_dinh)
                                    )
                            )
                            // Keep only the entries matching the room and remember their position
                            Pair(
                                    this.listRoomGroups.filterIndexed { index: Int, event: RoomGroup ->
                                        val check = (event.id == room.roomGroupId)
                                        if (check) {
                                            // Example: groups [A id 5, B id 7] become [unknown, A,
                                            // B]. With roomGroupId 7, only B is kept and the index
                                            // becomes 2. If several entries share the id, the last
                                            // matching position is kept.
                                            indexDefaultRoomGroup = index
                                        }
                                        return@filterIndexed check
                                    },
                                    this.listProduct.filterIndexed { index: Int, event: Product ->
                                        val check = (
                                                (event.id == room.productId))
                                        if (check) {
                                            // The product index is found the same way. Since the
                                            // map runs on the io thread, the fields are written
                                            // off the main thread before updateUI reads them.
                                            indexDefaultProductTime = index
                                        }
                                        return@filterIndexed check
                                    }
                            )
                        }.map {
                            // An empty match falls back to a fresh placeholder. Otherwise the
                            // first matching entry is used.
                            Pair(
                                    if (it.first.isEmpty()) RoomGroup(0, mContext.getString(R.string.khong_xac_dinh)) else it.first[0],
                                    if (it.second.isEmpty()) Product(
                                            0,
                                            name = mContext.getString(R.string.khong_xac_dinh)
                                    ) else it.second[0]
                            )
                        }
                        .map {
                            // Only real entries with a positive id overwrite the room's name
                            // fields, so a placeholder match leaves the room's names as they were.
                            // This map returns Unit, so onNext only logs Unit.
                            if (it.first.id > 0)
                                room.roomGroupName = it.first.name
                            if (it.second.safeId > 0)
                                room.productName = it.second.name
                        }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribeBy(
                                onComplete = {
                                    Timber.e("getRoomGroupFollowId onComplete")
                                    updateUI.invoke()
                                },
                                onError = {
                                    it.printStackTrace()
                                    Timber.e("getRoomGroupFollowId onError ${it.message}")
                                    view.parent.showToast(it.getMessageError(view.parent as Context), false, 1)
                                    updateUI.invoke()
                                },
                                onNext = {
                                    Timber.e("getRoomGroupFollowId onNext $it")
                                }
                        )
        )
    }

    /**
     * The group is created on the server first and the returned group is then inserted locally.
     * action receives whatever the local insert emits, and it runs only if both steps succeed.
     */
    override fun addRoomGroup(roomGroup: RoomGroup, action: (RoomGroup) -> Unit) {
        if ((mContext as CashierApplication).isOnline()) {
            view.showDialogProgress(true)
            mDisposables.add(
                    mDataManager.addNewRoomGroup(roomGroup)
                            .flatMap { roomGroup ->
                                mDataManager.insertRoomGroup(roomGroup)
                            }
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribeBy(
                                    onComplete = {
                                        Timber.e("addRoomGroup onComplete")
                                        view.showDialogProgress(false)
                                    },
                                    onError = {
                                        Timber.e("addRoomGroup onError ${it.message}")
                                        view.showDialogProgress(false)
                                        view.parent.showToast(it.getMessageError(view.parent as Context), false, 1)

                                    },
                                    onNext = {
                                        Timber.e("addRoomGroup onNext $it")
                                        action(it)
                                    }
                            )
            )
        } else {
            // Offline, no request is made and the message is shown through the parent view.
            this.view.parent.showMessageCheckInternet()
        }
    }

    /**
     * room is passed to the server as given. Before the local save, transformConfig is run on the
     * room the server returns, and doAction receives what the local save emits.
     */
    override fun addOrUpdateRoom(room: Any, doAction: (Room) -> Unit) {
        if ((mContext as CashierApplication).isOnline()) {
            view.showDialogProgress(true)
            mDisposables.add(
                    mDataManager.addNewRoomServer(room)
                            .flatMap { roomNew ->
                                roomNew.transformConfig()
                                mDataManager.addOrUpdateRoom(roomNew)
                            }
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribeBy(
                                    onComplete = {
                                        Timber.e("addRoom onComplete")
                                        view.showDialogProgress(false)
                                    },
                                    onError = {
                                        Timber.e("addRoom onError ${it.message}")
                                        view.showDialogProgress(false)
                                        view.parent.showToast(it.getMessageError(view.parent as Context), false, 1)
                                    },
                                    onNext = {
                                        Timber.e("addRoom onNext $it")
                                        doAction(it)
                                    }
                            )
            )
        } else {
            // Offline, no request is made and the progress dialog is never shown.
            view.showMessageCheckInternet()
        }
    }

    /**
     * andThen starts the local deletion only after the server deletion completes, so a server
     * failure leaves the local copy in place.
     */
    override fun deleteRoom(room: Room, doAction: (Boolean) -> Unit) {
        if ((mContext as CashierApplication).isOnline()) {
            view.showDialogProgress(true)
            mDisposables.add(
                    mDataManager.deleteRoomServer(room)
                            .andThen(mDataManager.deleteRoomLocal(room))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribeBy(
                                    onError = {
                                        it.printStackTrace()
                                        Timber.e("deleteRoom onError $Unit")
                                        doAction.invoke(false)
                                        view.showDialogProgress(false)
                                        view.showMessageHandlerDeleteDataError(room.name)
                                    },
                                    onComplete = {
                                        Timber.e("deleteRoom onComplete")
                                        view.showDialogProgress(false)
                                    },
                                    onNext = {
                                        Timber.e("deleteRoom onNext")
                                        doAction.invoke(it)
                                    }
                            )
            )
        } else {
            view.showMessageCheckInternet()
        }
    }

    /**
     * Casts the failure to HttpException and parses its error body with ErrorResponse to return
     * the response status message. A missing body hands an empty string to the parser.
     */
    @Throws(IOException::class)
    private fun getDataOnHandError(throwable: Throwable): String {
        return ErrorResponse.convertStringToObject(
                (throwable as HttpException).response()?.errorBody()?.string()
                        ?: "")
                .responseStatus.message
    }

}
