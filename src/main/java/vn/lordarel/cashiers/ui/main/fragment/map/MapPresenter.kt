/*
 * Loads room groups, rooms and room objects on the io scheduler and delivers the results to the
 * view on the main thread. It also runs a full sync and afterwards reloads the groups and then the
 * rooms. Most subscriptions go into one CompositeDisposable. loadRooms and syncData clear it
 * before adding their own, so starting either one cancels any load still pending. While a sync
 * runs, isSyncAllData makes loadRooms do nothing. When the sync completes, it chains loadGroups,
 * then loadRooms, then, on a first load, loadRoomObjects. totalAllRooms is summed while the rooms
 * are mapped and is then handed to the view header.
 */
package vn.lordarel.cashiers.ui.main.fragment.map

import android.content.Context
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.Observable
import timber.log.Timber
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.CashiersService
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.model.RoomGroup
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.injection.ConfigPersistent
import javax.inject.Inject

@ConfigPersistent
class MapPresenter @Inject constructor(
        private val mDataManager: DataManager,
        @ApplicationContext private val mContext: Context
) : MapContract.Presenter() {

    override fun attachView(view: MapContract.View) {
        super.attachView(view)
    }

    override fun detachView() {
        super.detachView()
        // Disposes pending streams so their callbacks no longer reach the detached view. The
        // container itself stays usable for the next attach.
        mDisposables.clear()
    }

    private val mDisposables: CompositeDisposable by lazy {
        CompositeDisposable()
    }

    override fun loadGroups(actionDone: (List<RoomGroup>) -> Unit) {
        // take(1) passes only the first list from getRoomGroups to actionDone and then completes.
        mDisposables.add(mDataManager
                .getRoomGroups()
                .map {
                    // If there are no groups, a group with id 0 and the tat_ca label is inserted
                    // and marked chosen. Otherwise the first group is marked chosen. Both branches
                    // change the emitted list in place.
                    if (it.isEmpty()) {
                        it.add(0, RoomGroup(0, mContext.getString(R.string.tat_ca), isChooseState = true))
                    } else {
                        it[0].isChooseState = true
                    }
                    it
                }
                .take(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                        onError = {
                            it.printStackTrace()
                            Timber.e("loadGroups: onError ${Unit}")
                        },
                        onComplete = { Timber.e("loadGroups: onComplete") },
                        onNext = {
                            Timber.e("loadGroups: onNext ${it}")
                            actionDone.invoke(it)
                        }
                ))
    }

    /**
     * True from the start of syncData until its completion or its error handler runs.
     */
    var isSyncAllData: Boolean = false
    /**
     * The sum of every event total across the rooms in the most recently loaded group.
     */
    var totalAllRooms: Double = 0.0

    override fun loadRooms(idGroup: Int, isLoadFirst: Boolean) {
        // Rooms are not loaded during a sync. The sync's completion calls loadRooms itself once
        // the flag is reset.
        if (isSyncAllData) return

        // Reset here because the map step below adds each room's total onto this value.
        totalAllRooms = 0.0
        // Clearing cancels earlier pending loads, including a loadRoomObjects that is still
        // running.
        mDisposables.clear()
        mDisposables.add(mDataManager
                .getRooms(idGroup, "")
                .map {
                    it.map { r ->

                        var countServing = 0
                        var totalRoom = 0.0

                        // For each event stored under the room id, count the events with a
                        // non-empty orderDetails and sum their totals. For example, one event with
                        // orders and a total of 50, plus one event without orders and a total of
                        // 0, gives a state of 1 and adds 50. A room with no entry gives a state of
                        // 0.
                        mDataManager.getCurrentMapServerEvent()[r.id]?.values?.forEach { eventRoom ->
                            eventRoom.jsonContent.run {
                                if (this.orderDetails.isNotEmpty()) {
                                    countServing += 1
                                }
                                totalRoom += eventRoom.jsonContent.total
                            }
                        }
                        // state holds the count of events that have orders, not a yes/no flag.
                        r.state = countServing
                        totalAllRooms += totalRoom
                    }
                    it
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = {
                            Timber.e("loadRooms: onError ${it.message}")
                        },
                        onComplete = { Timber.e("loadRooms: onComplete") },
                        onNext = {
                            Timber.e("loadRooms: onNext")
                            view.showTable(it, isLoadFirst)
                            view.updateTextHeader(it, totalAllRooms)
                            if (isLoadFirst) {
                                // Room objects are fetched only on a first load, and only after
                                // the rooms have been shown.
                                loadRoomObjects(idGroup)
                            }

                        }
                )
        )

    }

    override fun loadRoomObjects(idGroup: Int) {

        // This stream is added without clearing first, so it runs alongside the rooms stream. It
        // emits one list and then completes.
        mDisposables.add(Observable
                .just(mDataManager.getRoomObjects(idGroup))
                .map {
                    it
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onError = {
                            Timber.e("loadRoomObjects: onError ${it.message}")
                        },
                        onComplete = { Timber.e("loadRoomObjects: onComplete") },
                        onNext = {
                            Timber.e("loadRoomObjects: onNext")
                            view.showRoomObject(it)
                        }
                ))
    }

    override fun syncData(isSyncAll: Boolean, service: CashiersService, idGroup: Int, isLoadFirst: Boolean) {
        // The flag is set before clearing, so any loadRooms called during the sync returns early.
        isSyncAllData = true
        view?.displayProgressDialog(true)
        // Cancels room loads still in progress so that they cannot deliver results while the sync
        // runs.
        mDisposables.clear()
        mDisposables.add(service.syncAllData()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                        onError = {
                            Timber.e("syncData: onError ${it.message}")
                            isSyncAllData = false
                            view?.displayProgressDialog(false)
                            view?.syncMessage(false)
                        },
                        onComplete = {
                            Timber.e("syncData: onComplete")
                            isSyncAllData = false
                            mDataManager.getMapServerEvent(true)
                            loadGroups {
                                // Runs only once the groups have been delivered. By then
                                // isSyncAllData is already false, so loadRooms proceeds.
                                loadRooms(idGroup, isLoadFirst)
                            }

                            syncTreeView()
                        },
                        onNext = {
                            Timber.e("syncData: onNext ")
                        }
                ))
    }


    /**
     * This subscription is not added to mDisposables, so clearing or detaching does not cancel it.
     * It starts at the same time as loadGroups. It hides the progress dialog that syncData showed,
     * whether it succeeds or fails, and only its completion reports sync success to the view.
     */
    private fun syncTreeView() {
        mDataManager.syncPriceBookTreeView()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(onError = {
                    it.printStackTrace()
                    Timber.e("syncTreeView: onError ${Unit}")
                    view?.displayProgressDialog(false)
                },
                        onComplete = {
                            Timber.e("syncTreeView: onComplete")
                            view?.displayProgressDialog(false)
                            view.syncMessage(true)
                        },
                        onNext = { Timber.e("syncTreeView: onNext") }
                )
    }
}
