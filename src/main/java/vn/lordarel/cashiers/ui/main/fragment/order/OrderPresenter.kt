/*
 * Drives the order screen's list of room groups and rooms. loadGroups puts an all-rooms group in
 * front of the stored groups. loadRooms tags each Room with its earliest active time, money total
 * and state from the data manager's server events, counts each group's free rooms and caches the
 * unfiltered list in listCurrent. filterRooms and filterWords then work on that cache without
 * reloading, so they only have data after a loadRooms has finished. mDisposables holds the latest
 * load or sync and is cleared before each new one, while mDisposablesRepeat holds the minute
 * timer, the search and the price-book steps until detachView.
 */
package vn.lordarel.cashiers.ui.main.fragment.order

import android.content.Context
import android.widget.EditText
import androidx.appcompat.widget.SearchView
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import timber.log.Timber
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.CashiersService
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.model.Room
import vn.lordarel.cashiers.data.model.RoomGroup
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.injection.ConfigPersistent
import vn.lordarel.cashiers.ui.custom.text.RxSearchObservable
import vn.lordarel.cashiers.util.extension.convertTimeZoneToDateTime
import vn.lordarel.cashiers.util.extension.numberFormat

/**
 * The fields below survive detachView, which only clears subscriptions, so the cached list, the
 * group and the totals remain when the view is attached again.
 */
@ConfigPersistent
class OrderPresenter @Inject constructor(private val mDataManager: DataManager, @ApplicationContext private val mContext: Context) : OrderContract.Presenter() {
    /**
     * Set only in loadRooms onComplete, to the group just shown. 0 stands for the all-rooms group
     * that addAllGroup adds.
     */
    var currentGroupId: Int = 0
    /**
     * One of the FILTER_ constants. filterRoomsGreen and filterRoomsWhite compare it with the
     * tapped filter to decide whether to toggle back to all.
     */
    var currentFilter: Int = FILTER_NORMAL
    /**
     * Reset to 0 at the start of loadRooms, summed from each Room's money on the io thread, and
     * read only in onComplete after the single emission.
     */
    var totalAllRooms: Double = 0.toDouble()

    lateinit var editSearch: EditText
    /**
     * Must be assigned before filterWords runs, or reading this lateinit property throws.
     */
    lateinit var searchView: SearchView

    /**
     * While true, loadGroups and loadRooms return at once. It stays true from syncData's start
     * until syncAllData ends, whether it fails or completes.
     */
    var isSyncAllData: Boolean = false

    /**
     * Mixes RoomGroup headers and Room items in display order, before any state or text filter is
     * applied. It stays empty until the first loadRooms emits.
     */
    var listCurrent: List<Any> = listOf()

    /**
     * Lazy initializing a CompositeDisposable
     */
    private val mDisposables: CompositeDisposable by lazy { CompositeDisposable() }
    /**
     * Holds work that must outlive a reload: clearing mDisposables in loadRooms or syncData leaves
     * these subscriptions running.
     */
    private val mDisposablesRepeat: CompositeDisposable by lazy { CompositeDisposable() }


    /**
     * Each attach starts one timer, and detachView clears it, so repeated attach and detach calls
     * do not stack timers.
     */
    override fun attachView(view: OrderContract.View) {
        super.attachView(view)

        repeatLoadRoom()
    }

    override fun detachView() {
        super.detachView()

        // clear rather than dispose keeps both containers usable for the next attachView.
        mDisposables.clear()
        mDisposablesRepeat.clear()
    }

    /**
     * Takes only the first group list. This subscription is held in neither container, so neither
     * loadRooms nor detachView ends it.
     */
    override fun loadGroups() {
        if (isSyncAllData) return

        view.displayProgress(true)

        // addAllGroup runs before take(1), so the emitted list always starts with the all-rooms
        // group.
        mDataManager.roomGroups
                .map { list -> addAllGroup(list) }
                .take(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(

                        onError = {
                            Timber.e("loadGroups: onError ${it.printStackTrace()}")
                            try {
                                view.displayProgress(false)
                            }catch (e: Exception){
                                e.printStackTrace()
                            }
                        }, onComplete = {
                    Timber.e("loadGroups: onComplete")
                    try {
                        view.displayProgress(false)
                    }catch (e: Exception){
                        e.printStackTrace()
                    }
                },
                        onNext = { list ->
                            Timber.e("loadGroups: onNext")

                            if (list.isEmpty()) {
                                view.showGroupEmpty()
                            } else {
                                view.showGroup(list)

                            }
                        }
                )
    }

    /**
     * Inserts into the caller's list in place rather than into a copy. Example: [A(id 5), B(id 7)]
     * becomes [All(id 0, chosen), A, B].
     */
    private fun addAllGroup(list: MutableList<RoomGroup>): MutableList<RoomGroup> {
        val name = mContext.getString(R.string.tat_ca)
        // Id 0 matters: loadRooms treats idGroup 0 as load-all.
        list.add(0, RoomGroup(0, name, isChooseState = true))
        return list
    }

    override fun repeatLoadRoom() {

        // The first tick comes after one minute, then one per minute. Each tick only asks the view
        // to refresh its time display and does not reload rooms.
        mDisposablesRepeat.add(Observable.interval(60 * 1000L, 60 * 1000L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                        onError = {
                            Timber.e("repeatLoadRoom: onError ${it.printStackTrace()}")

                        }, onComplete = {
                    Timber.e("repeatLoadRoom: onComplete")

                },
                        onNext = {
                            Timber.e("repeatLoadRoom: onNext")
                            view.updateUITimeData()

                        }
                )
        )
    }

    /**
     * Skipped during a sync. It loads the rooms, tags them with server-event data, counts free
     * rooms per group, caches the result, applies the green or white filter and shows the list.
     * Group headers left with no rooms are pruned only when typeClick is not FILTER_NORMAL.
     */
    override fun loadRooms(idGroup: Int, isLoadFirst: Boolean, isShowProgress: Boolean, typeClick: Int) {
        if (isSyncAllData) return

        // Reset here because the map step below only adds to the total.
        totalAllRooms = 0.0

        val isLoadAll = idGroup == 0
        if (isShowProgress) {
            view.displayProgress(true)
        }

        // Cancels any load still running, so only the newest request reaches the view.
        mDisposables.clear()

        mDisposables.add(getRoomsObservable(isLoadAll, idGroup)
                .map {
                    // Only Room items are changed. RoomGroup items pass through untouched.
                    it.map {
                        if (it is Room) {
                            var tempTime: Date? = null
                            var tempMoney: Double = 0.0
                            var tempState = 0
                            var isHasTemp = false

                            // A room with no entry keeps the defaults: no time, 0 money and state
                            // 0, which counts as free.
                            val list = mDataManager.currentMapServerEvent[it.id]
                            list?.values?.let {

                                // The earliest activeDate among events that have order details
                                // becomes the table time. Example: 10:15 and 09:40 give 09:40. A
                                // parse failure skips only the time, and the money and state below
                                // are still counted.
                                it.forEach {
                                    try {

                                        val time = it.jsonContent.activeDate

                                        if (!time.isNullOrEmpty()) {
                                            val date = time.convertTimeZoneToDateTime()
                                            if (it.jsonContent.orderDetails.isNotEmpty()) {

                                                if (tempTime == null) {
                                                    tempTime = date
                                                } else if (date.before(tempTime)) {
                                                    tempTime = date
                                                }
                                            }
                                        }
                                    } catch (e: Exception) {

                                    }

                                    // Every event's total is added, even one with no order
                                    // details.
                                    tempMoney += it.jsonContent.total
                                    if (it.jsonContent.orderDetails.isNotEmpty()) {
                                        // State counts the events that have order details.
                                        // Example: 2 of 3 events with details gives state 2.
                                        tempState++

                                        if (it.jsonContent.convertMoreAttributesToObject().moreAttributesLocal.temporaryPrints.isNotEmpty()) {
                                            isHasTemp = true
                                        }
                                    }

                                }

                            }


                            it.tableTime = tempTime
                            it.tableMoney = tempMoney
                            totalAllRooms += tempMoney
                            // Any temporary print replaces the count with 173. The green filter
                            // still treats this as occupied, since it is greater than 0.
                            if(isHasTemp){
                                tempState = 173
                            }
                            it.state = tempState


                        }

                    }

                    it
                }
                .map {
                    // map is used only for its side effect on countRoom. Example: a group whose
                    // rooms have states [0, 2, 0] gets 2.
                    val listRoomGroup = it.mapNotNull { it as? RoomGroup }

                    listRoomGroup.map { roomGroup ->

                        // count the free rooms of this group
                        roomGroup.countRoom = it

                                .filter { it is Room && it.roomGroupId == roomGroup.id && it.state == 0 }.size

                    }

                    it

                }
                .take(1)
                .map {
                    // Cached before the click filter, so later filters and searches start from the
                    // full list.
                    listCurrent = it

                    // Group headers are always kept. Green keeps rooms with state above 0, and
                    // white keeps rooms with state 0.
                    if (typeClick == FILTER_GREEN || typeClick == FILTER_WHITE) {
                        it.filter {
                            if (it is Room) {
                                if (typeClick == FILTER_GREEN) {
                                    it.state > 0
                                } else {
                                    it.state == 0
                                }
                            } else {
                                it is RoomGroup
                            }

                        }
                    } else {
                        it
                    }

                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(

                        onError = {
                            Timber.e("loadRooms: onError " + it.message)
                            view.displayProgress(false)

                        }, onComplete = {
                    Timber.e("loadRooms: onComplete")
                    view.displayProgress(false)
                    view.updateStateServing(typeClick)
                    view.updateAllRoomsTotalMoney(totalAllRooms.numberFormat().toString())
                    currentGroupId = idGroup
                },
                        onNext = {

                            Timber.e("loadRooms: onNext")

                            val isEmpty = it.isEmpty()

                            if (isEmpty) {
                                view.showTableEmpty(isLoadFirst, isLoadAll)
                            } else {
                                // FILTER_NORMAL shows the list as loaded, including empty group
                                // headers.
                                if (typeClick == FILTER_NORMAL) {
                                    view.showTable(it)
                                } else {
                                    // Drops a group header that is directly followed by another
                                    // header, since it has no rooms under it. A header in last
                                    // place is kept because nothing follows it. Example: [G1, G2,
                                    // R, G3] becomes [G2, R, G3].
                                    val newListFilter = it.filterIndexed { index, abstractModel ->
                                        //not add Group has countRoom is zero
                                        var result = true
                                        if (index + 1 < it.size) {
                                            if (abstractModel is RoomGroup && it.get(index + 1) is RoomGroup) {
                                                result = false
                                            }
                                        }
                                        result
                                    }
                                    view.showTable(newListFilter)
                                }


                            }
                            view.updateUiByResult(isEmpty)
                            view.displayProgress(false)
                        }
                ))
    }

    /**
     * The all-rooms group loads groups and rooms together. Any other id loads only that group's
     * rooms, with no header items.
     */
    private fun getRoomsObservable(isLoadAll: Boolean, idGroup: Int): Observable<List<Any>> {
        return if (isLoadAll) {
            mDataManager.getRoomGroupAndRoom(mContext)
        } else {
            mDataManager.getRooms(idGroup, "").map { it }
        }
    }

    /**
     * Tapping the filter that is already current falls back to filterRoomsAll, so the button
     * toggles.
     */
    override fun filterRoomsGreen(typeClick: Int) {
        if (currentFilter == typeClick) {
            filterRoomsAll()
        } else {
            filterRooms(typeClick)
        }
    }

    override fun filterRoomsWhite(typeClick: Int) {
        if (currentFilter == typeClick) {
            filterRoomsAll()
        } else {
            filterRooms(typeClick)

        }
    }

    override fun filterRoomsAll(typeClick: Int) {
        filterRooms(typeClick)
    }

    /**
     * Filters the cached list without reloading. totalAllRooms and countRoom are left unchanged,
     * and the result is pruned of empty headers the same way as in loadRooms.
     */
    override fun filterRooms(typeClick: Int) {

        // just reads listCurrent now, so a load that finishes later is not reflected until the
        // next call.
        Observable.just(listCurrent)
                .map { list ->

                    val listFilter = if (typeClick == FILTER_GREEN || typeClick == FILTER_WHITE) {
                        list.filter {
                            if (it is Room) {
                                if (typeClick == FILTER_GREEN) {
                                    it.state > 0
                                } else {
                                    it.state == 0
                                }
                            } else {
                                it is RoomGroup
                            }

                        }
                    } else {
                        list
                    }
                    listFilter
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(

                        onError = {
                            Timber.e("filterRooms: onError ${it.printStackTrace()}")
                            view.displayProgress(false)

                        }, onComplete = {
                    Timber.e("filterRooms: onComplete")
                    view.displayProgress(false)
                    view.updateStateServing(typeClick)
                },
                        onNext = {

                            Timber.e("filterRooms: onNext")

                            val isEmpty = it.isEmpty()
                            val newListFilter = it.filterIndexed { index, abstractModel ->
                                //not add Group has countRoom is zero
                                var result = true
                                if (index + 1 < it.size) {
                                    if (abstractModel is RoomGroup && it.get(index + 1) is RoomGroup) {
                                        result = false
                                    }
                                }
                                result
                            }
                            view.showTable(newListFilter)
                            view.updateUiByResult(isEmpty)
                            view.displayProgress(false)
                        }
                )
    }

    /**
     * Matches room names as case-insensitive substrings and keeps every group header. Empty text
     * shows the whole cached list without pruning headers.
     */
    fun filterWords() {
        // Kept with the periodic refresh, so detachView ends it (the box's text comes at once, and
        // its answer would otherwise reach the view after the page has left) and loadRooms does not.
        mDisposablesRepeat.add(RxSearchObservable.fromView(searchView)
                .debounce(100, TimeUnit.MILLISECONDS)
                .distinctUntilChanged()
                .switchMap { txt ->
                    if (txt.isEmpty()) {
                        Observable.just(Pair(listCurrent, txt))
                    } else {
                        val list = listCurrent.filter {
                            if (it is Room) {
                                // Both sides are uppercased, so "vip" matches a room named "VIP
                                // 2".
                                val temp = it.name.toUpperCase().contains(txt.toUpperCase())
                                temp
                            } else {
                                true
                            }

                        }
                        // Uses the same header pruning as filterRooms, checked against the
                        // filtered list.
                        val newListFilter = list.filterIndexed { index, abstractModel ->
                            //not add Group has countRoom is zero
                            var result = true
                            if (index + 1 < list.size) {
                                if (abstractModel is RoomGroup && list.get(index + 1) is RoomGroup) {
                                    result = false
                                }
                            }
                            result
                        }
                        Observable.just(Pair(newListFilter, txt))
                    }
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(

                        onError = {
                            Timber.e("filterWords: onError ${it.printStackTrace()}")
                            view.displayProgress(false)

                        }, onComplete = {
                    Timber.e("filterWords: onComplete")
                    view.displayProgress(false)
                    view.updateStateServing(FILTER_NORMAL, false)

                },
                        onNext = {

                            Timber.e("filterWords: onNext")
                            val isEmpty = it.first.isEmpty()
                            view.showTable(it.first, it.second)
                            view.updateUiByResult(isEmpty)
                            view.displayProgress(false)
                            view.updateStateServing(FILTER_NORMAL, false)
                        }
                ))
    }

    /**
     * Ignores isSyncAll and always calls syncAllData(true). The chain runs in this order: sync all
     * data, then reload the groups and rooms of idGroup, then the tree view, then the price book.
     */
    override fun syncData(isSyncAll: Boolean, service: CashiersService, idGroup: Int, isLoadFirst: Boolean) {
        // Set first so that loads fired during the sync return at once. onComplete clears it
        // before calling loadGroups and loadRooms, which would otherwise be skipped.
        isSyncAllData = true

        // The dialog is hidden by an error at any step, or by syncPricebook when it completes.
        view.displayProgressDialog(true)

        // Cancels a running loadRooms, so its result cannot arrive partway through the sync.
        mDisposables.clear()

        mDisposables.add(service.syncAllData(true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                        onError = {
                            Timber.e("syncData: onError " + it.message)
                            isSyncAllData = false
                            view.displayProgressDialog(false)
                            view.syncMessage(false)
                        }, onComplete = {
                    Timber.e("syncData: onComplete")
                    isSyncAllData = false
                    mDataManager.getMapServerEvent(true)
                    loadGroups()
                    loadRooms(idGroup, isLoadFirst, false)
                    syncTreeView()
                },
                        onNext = {

                            Timber.e("syncData: onNext ")

                        }
                )
        )
    }

    /**
     * Runs after the reload is started and hands on to syncPricebook only when it completes. An
     * error closes the dialog without calling syncMessage.
     */
    private fun syncTreeView() {
        // Ended by detachView like the search (its answer must not reach a page that has left);
        // loadRooms, which the sync runs first, does not end it.
        mDisposablesRepeat.add(mDataManager.syncPriceBookTreeView()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                        onError = {
                            Timber.e("syncTreeView: onError ${it.printStackTrace()}")
                            view.displayProgressDialog(false)
                        }, onComplete = {
                    Timber.e("syncTreeView: onComplete")
                    syncPricebook()

                },
                        onNext = {

                            Timber.e("syncTreeView: onNext")
                        }
                ))
    }


    /**
     * The last step of the sync chain. Only its completion reports success through
     * syncMessage(true).
     */
    private fun syncPricebook() {
        // Ended by detachView, as syncTreeView.
        mDisposablesRepeat.add(mDataManager.syncPriceBook()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                        onError = {
                            Timber.e("syncPricebook: onError ${it.printStackTrace()}")
                            view.displayProgressDialog(false)
                        }, onComplete = {
                    Timber.e("syncPricebook: onComplete")
                    view.displayProgressDialog(false)
                    view.syncMessage(true)

                },
                        onNext = {

                            Timber.e("syncPricebook: onNext")
                        }
                ))
    }

    /**
     * Passed as typeClick. FILTER_NORMAL applies no state filter, FILTER_GREEN keeps rooms with
     * state above 0, and FILTER_WHITE keeps rooms with state 0.
     */
    companion object {
        const val FILTER_NORMAL = 10
        const val FILTER_GREEN = 11
        const val FILTER_WHITE = 12
    }


}
