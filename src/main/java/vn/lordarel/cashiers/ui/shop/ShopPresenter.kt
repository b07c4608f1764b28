/*
 * Presents the shop screen by running each data request as an RxJava chain that does its work on
 * the io scheduler, then hands results to the view or to caller-supplied callbacks on the main
 * thread. Most subscriptions go into one CompositeDisposable, which detachView and syncData clear.
 * The exception is the server-event writer: updateServerEvents feeds a PublishSubject, and
 * attachView subscribes a debounced consumer to it. Several methods depend on shared state set
 * elsewhere: roomObject must be assigned first, and weightPair is read once and then cached. Print
 * grouping, room-history upload with offline fallback, price refresh and pending-order counting
 * are separate one-shot chains.
 */
package vn.lordarel.cashiers.ui.shop

import android.app.Activity
import android.content.Context
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import timber.log.Timber
import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.CashiersService
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.local.DatabaseHelper
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.JsonContent
import vn.lordarel.cashiers.data.model.PrintCook
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.data.model.Room
import vn.lordarel.cashiers.data.model.RoomHistory
import vn.lordarel.cashiers.data.model.RoomHistoryPush
import vn.lordarel.cashiers.data.model.SendDataChangePartner
import vn.lordarel.cashiers.data.model.ServerEvents
import vn.lordarel.cashiers.data.model.TemporaryPrint
import vn.lordarel.cashiers.data.model.TreeView
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.injection.ConfigPersistent
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.search.SearchPresenter
import vn.lordarel.cashiers.ui.shop.fragment.PageShopFragment
import vn.lordarel.cashiers.util.extension.convertToStringTimestampFormat
import vn.lordarel.cashiers.util.extension.convertToStringWhenChooseProductIsTime
import vn.lordarel.cashiers.util.extension.convertToTimeZone
import vn.lordarel.cashiers.util.extension.random

/**
 * Lives per configuration-persistent scope and is built by injection, so one instance can outlive
 * an activity recreation and be attached to a new view.
 */
@ConfigPersistent
class ShopPresenter @Inject constructor(
        private val dataManager: DataManager,
        private val databaseHelper: DatabaseHelper,
        val preferencesHelper: PreferencesHelper,
        @ApplicationContext val context: Context
) : ShopContract.Presenter() {

    /**
     * Cleared rather than disposed, so it keeps accepting new subscriptions after detachView or
     * syncData empties it.
     */
    private val mDisposables: CompositeDisposable by lazy {
        CompositeDisposable()
    }
    /**
     * Read by the takeUntil in loadImageSession on every tick. The tick that first sees true still
     * passes through and triggers one more fetch, and then the polling stream completes.
     */
    var isOffLoadSession: Boolean = false
    var currentActivity: BaseActivity? = null
    /**
     * Only updateServerEvents pushes into it, and only the subscription made in
     * rxHandlerDataPrinter reads it. A PublishSubject keeps no history, so events pushed while no
     * subscriber exists are dropped.
     */
    private val mPublishSubject: PublishSubject<ServerEvents> by lazy {
        PublishSubject.create<ServerEvents>()
    }
    /**
     * Held apart from mDisposables so that clearing the composite leaves the writer running; only
     * the next rxHandlerDataPrinter call disposes it.
     */
    private var mPrinterDisposable: Disposable? = null

    /**
     * super runs first so that the view is attached before the writer subscription starts.
     */
    override fun attachView(view: ShopContract.View) {
        super.attachView(view)
        rxHandlerDataPrinter()
    }

    /**
     * Clearing stops image polling, pings and any pending loads, but not the writer subscription
     * or chains that were never added, such as logout and the weight lookup.
     */
    override fun detachView() {
        super.detachView()
        mDisposables.clear()
    }


    /**
     * Polls every 30 seconds for the online image list, with the first fetch at the first tick
     * rather than at once, and shows the link of a random entry. For example, 4 results give an
     * index from 0 to 3.
     */
    override fun loadImageSession(activity: Activity) {
        // Resets the stop flag, so a flag left true by an earlier session does not end this loop
        // at its first tick. Each call starts another poller; earlier ones keep running until the
        // flag is set or the composite is cleared.
        isOffLoadSession = false
        val dis = Observable.interval(30, TimeUnit.SECONDS)
                .takeUntil {
                    isOffLoadSession
                }
                .flatMap {
                    // flatMap merges the requests, so a fetch that takes longer than 30 seconds
                    // can overlap the next one.
                    dataManager.getListImageOnline(activity)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                        onError = {
                            Timber.e("loadImageSession onError")
                        },
                        onComplete = {
                            Timber.e("loadImageSession onComplete")
                        },
                        onNext = { results ->
                            Timber.e("loadImageSession onNext")
                            val randomIndex = (0 until results.size).random()
                            view.setImageSession(results[randomIndex].link)
                        })

        mDisposables.add(dis)
    }

    /**
     * The callback runs after either completion or failure, so the caller continues with logout
     * even if the remote call fails. The subscription is not tracked, so detaching does not cancel
     * it.
     */
    override fun logout(action: () -> Unit) {
        dataManager
                .logout()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                        onError = {
                            it.printStackTrace()
                            Timber.e("logout: onError ")
                            action.invoke()
                        },
                        onComplete = {
                            Timber.e("logout: onComplete")
                            action.invoke()
                        }
                )
    }

    /**
     * Must be assigned before actionTimeProduct or handlerDataPrinter runs. Reading it earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var roomObject: Room

    /**
     * For every server event emitted for this room and position, it first gives the event to
     * doSomething and then starts a tree-view lookup for that event's safePriceBookId. Each
     * emission therefore adds another tracked lookup.
     */
    override fun loadJsonContent(roomId: Int, position: String, doSomething: (serverEvents: ServerEvents) -> Unit, updateTreeViewName: (name: TreeView) -> Unit) {
        val dis = dataManager.getOneServerEvent(roomId, position)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                        onError = {
                            Timber.e("loadJsonContent onError ")
                        },
                        onComplete = {
                            Timber.e("loadJsonContent onComplete")
                        },
                        onNext = { serverEvent ->
                            Timber.e("loadJsonContent onNext")
                            doSomething.invoke(serverEvent)
                            loadTreeViewFollowId(serverEvent.jsonContent.safePriceBookId, updateTreeViewName)
                        }
                )
        mDisposables.add(dis)
    }

    override fun loadTreeViewFollowId(priceBookId: Int, updateTreeViewName: (name: TreeView) -> Unit) {
        // take(1) delivers only the first tree view and then completes, so a source that keeps
        // emitting does not call updateTreeViewName again.
        val dis = dataManager.getPriceBookTreeView(priceBookId)
                .take(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                        onError = {
                            Timber.e("loadTreeViewFollowId onError ")
                        },
                        onComplete = {
                            Timber.e("loadTreeViewFollowId onComplete")
                        },
                        onNext = {
                            Timber.e("loadTreeViewFollowId onNext")
                            updateTreeViewName.invoke(it)
                        }
                )
        mDisposables.add(dis)
    }

    /**
     * Mutates the given object in place before writing it, so the caller's instance also carries
     * the new version and keys. For example, roomId 12 and position "A" give rowKey "12_A", and
     * version 3 becomes 4.
     */
    override fun createDataObservable(serverEvents: ServerEvents): Observable<Boolean> {
        return Observable.just(serverEvents)
                .map {
                    it.version += 1
                    it.partitionKey = dataManager.getPartitionKey()
                    it.timestamp = convertToStringTimestampFormat(Date()).toString()
                    it.eTag = "W/\"datetime'" + convertToTimeZone(Date()) + "'\""
                    it.rowKey = it.roomId.toString() + "_" + it.position
                    it
                }
                .switchMap {
                    // The transaction executes inside the switchMap lambda when the item arrives,
                    // on whatever thread delivers it. Its Boolean result is what the observable
                    // emits.
                    Observable.just(dataManager.updateServerEventTransaction(it))
                }
    }

    /**
     * Every attach calls this; it disposes the previous subscription and starts a new one on the
     * same subject. It is not added to mDisposables, so the clear() in detachView and syncData does
     * not stop it. A failed write is logged and skipped, so later updates are still stored.
     */
    override fun rxHandlerDataPrinter() {
        // Ensures that repeated attaches leave exactly one consumer on the subject.
        mPrinterDisposable?.dispose()
        mPrinterDisposable = mPublishSubject
                .debounce(300, TimeUnit.MILLISECONDS)
                .flatMap { serverEvents ->
                    createDataObservable(serverEvents)
                            .doOnError { it.printStackTrace() }
                            .onErrorReturnItem(false)
                }.subscribeOn(Schedulers.io())
                .subscribeBy(
                        onNext = {
                            Timber.e("rxHandlerDataPrinter: onNext")
                        },
                        onComplete = {
                            Timber.e("rxHandlerDataPrinter: onComplete")
                        },
                        onError = {
                            it.printStackTrace()
                            Timber.e("rxHandlerDataPrinter: onError")
                        }
                )
    }

    /**
     * The string is captured at call time, before the debounced write, so later edits to
     * jsonContent are not reflected unless this is called again.
     */
    override fun updateServerEvents(serverEvents: ServerEvents) {
        serverEvents.jsonContentString = serverEvents.jsonContent.toString()
        mPublishSubject.onNext(serverEvents)
    }

    /**
     * Skips the debounce and the metadata stamping in createDataObservable, so every call writes
     * the event as it stands.
     */
    override fun updateServerEventsForLoopTime(serverEvents: ServerEvents) {
        serverEvents.jsonContentString = serverEvents.jsonContent.toString()
        // The transaction runs when the observable is subscribed, so subscribeOn moves it to io.
        val dis = Observable.fromCallable { dataManager.updateServerEventTransaction(serverEvents) }
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                        onNext = {
                            Timber.e("updateServerEventsForLoopTime: onNext")
                        },
                        onComplete = {
                            Timber.e("updateServerEventsForLoopTime: onComplete")
                        },
                        onError = {
                            it.printStackTrace()
                            Timber.e("updateServerEventsForLoopTime: onError")
                        }
                )
        mDisposables.add(dis)
    }


    /**
     * Loads the room's product, using id 0 when productId is null, and adds it to the confirmed
     * menu. first() on an empty list throws, which ends in onError and adds nothing.
     */
    override fun actionTimeProduct(pager: PageShopFragment, searchPresenter: SearchPresenter) {
        val dis = dataManager.getProduct(roomObject.productId ?: 0)
                .map {
                    it.first()
                }
                .map {
                    it.setQuantityWhenChooseProduct()
                    it
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                        onError = {
                            Timber.e("searchTimeProduct onError")
                        },
                        onComplete = {
                        },
                        onNext = {
                            Timber.e("searchTimeProduct onNext")
                            it.let { product ->
                                if (product.isTimer) {
                                    // For a timer product the description starts at "0" plus the
                                    // minute unit string, check-in is now, and check-out is one
                                    // second later.
                                    val calendarCheckin = Date()
                                    product.description = calendarCheckin.convertToStringWhenChooseProductIsTime(
                                            calendarCheckin,
                                            "0 " + context.resources.getString(R.string.phut))
                                    product.checkin = convertToTimeZone(calendarCheckin)
                                    // The deprecated setter normalises overflow, so 59 seconds
                                    // becomes second 0 of the next minute.
                                    calendarCheckin.seconds += 1
                                    product.checkout = convertToTimeZone(calendarCheckin)
                                }
                            }
                            pager.addOrUpdateMenuConfirmed(it)
                        }
                )
        mDisposables.add(dis)
    }

    /**
     * A price book id of zero or below means no request is made. Each order line is reset locally
     * and doSomething runs synchronously. Otherwise the price list is fetched, and doSomething
     * runs after completion or failure.
     */
    override fun manyProductPrice(priceBookId: Int, sendDataChangePartner: SendDataChangePartner, jsonContent: JsonContent, isChangePriceBook: Boolean, doSomething: () -> Unit) {

        when {
            priceBookId <= 0 -> {
                sendDataChangePartner.let {
                    for (i in jsonContent.orderDetails.indices) {
                        // When switching price books, the line takes basePriceCustomAndTopping;
                        // otherwise it takes the value computed by getPriceCustomAndTopping().
                        jsonContent.orderDetails[i].price = if (isChangePriceBook)
                            jsonContent.orderDetails[i].basePriceCustomAndTopping
                        else
                            jsonContent.orderDetails[i].getPriceCustomAndTopping()
                    }
                }
                doSomething.invoke()
            }
            else -> {
                val dis = dataManager.manyProductPrice(priceBookId, sendDataChangePartner)
                        .map {
                            // Only the priceList part of the response reaches the onNext handler.
                            it.priceList
                        }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribeBy(
                                onError = {
                                    it.printStackTrace()
                                    doSomething.invoke()
                                },
                                onComplete = {
                                    doSomething.invoke()
                                },
                                onNext = ShopPresenterManyProductPriceNext(jsonContent, isChangePriceBook)
                        )
                mDisposables.add(dis)
            }
        }
    }

    /**
     * doSomething runs once the stream ends, after success or error, so the caller can refresh
     * even when the price lookup fails. Each emitted price goes to a new ProductPriceNextHandler
     * for this product.
     */
    override fun productPrice(priceBookId: String, product: Product, doSomething: () -> Unit) {
        val dis = dataManager.productPrice(priceBookId, product.safeId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                        onError = {
                            it.printStackTrace()
                            Timber.e("productPrice onError ")
                            doSomething.invoke()
                        },
                        onComplete = {
                            Timber.e("productPrice onComplete")
                            doSomething.invoke()
                        },
                        onNext = {
                            Timber.e("productPrice onNext")
                            ProductPriceNextHandler(product).invoke(it)
                        }
                )
        mDisposables.add(dis)
    }

    /**
     * Builds kitchen print jobs: one PrintCook per printer name, containing the order lines routed
     * to it. Only jobs with at least one line still unprocessed are kept. The event is remembered
     * in mServerEvents. Each job that passes the filter sets isHavePrintData, which onComplete
     * logs.
     */
    override fun handlerDataPrinter(serverEvents: ServerEvents) {
        mServerEvents = serverEvents
        serverEvents?.let {
            var isHavePrintData = false
            val dis = Observable.just(serverEvents.jsonContent.orderDetails)
                    .map {
                        it.map { product ->
                            if (product.printer.isNullOrEmpty()) {
                                // Sets the printer on the order line objects themselves, so the
                                // event's orderDetails keep this default afterwards.
                                product.printer = "KitchenA"
                            }
                            product
                        }
                    }
                    .map { results ->
                        val list = results.toMutableList()
                        val listPrinter2 = mutableListOf<Product>()
                        val listPrinter3 = mutableListOf<Product>()
                        val listPrinter4 = mutableListOf<Product>()
                        val listPrinter5 = mutableListOf<Product>()
                        // Each extra printer in parsedPriceConfig adds a copy of the item routed to
                        // that printer. For example, an item with printer3 and printer4 set
                        // appears three times: once for its own printer and once for each extra.
                        // secondPrinter is used only when priceConfig is non-empty.
                        results.forEach { result ->
                            result.parsedPriceConfig.let { config ->
                                if (!result.priceConfig.isNullOrEmpty()) {
                                    if (!config.secondPrinter.isNullOrEmpty()) {
                                        listPrinter2.add(result.copy(printer = config.secondPrinter))
                                    }
                                }
                                if (!config.printer3.isNullOrEmpty()) {
                                    listPrinter3.add(result.copy(printer = config.printer3))
                                }
                                if (!config.printer4.isNullOrEmpty()) {
                                    listPrinter4.add(result.copy(printer = config.printer4))
                                }
                                if (!config.printer5.isNullOrEmpty()) {
                                    listPrinter5.add(result.copy(printer = config.printer5))
                                }
                            }
                        }
                        // Copies are appended after all originals, in the order second printer, 3,
                        // 4, 5.
                        if (listPrinter2.isNotEmpty()) {
                            list.addAll(listPrinter2)
                        }
                        if (listPrinter3.isNotEmpty()) {
                            list.addAll(listPrinter3)
                        }
                        if (listPrinter4.isNotEmpty()) {
                            list.addAll(listPrinter4)
                        }
                        if (listPrinter5.isNotEmpty()) {
                            list.addAll(listPrinter5)
                        }
                        list
                    }
                    .map { results1 ->
                        val mapOrderDetail = results1.groupBy { it.printer }
                        val listGroupByPrinter = mapOrderDetail.entries
                        listGroupByPrinter.map { printer ->
                            printer.value.groupBy {
                                // Every line in the group gets the same key, so each printer
                                // yields exactly one PrintCook. For example, lines on KitchenA and
                                // Bar give two jobs.
                                Pair(serverEvents.roomId, serverEvents.position)
                            }
                        }.map {
                            it.map {
                                // pos comes from the key's second element, the event position, and
                                // the room name comes from roomObject.
                                PrintCook(roomName = roomObject.name, pos = it.key.second, listProduct = it.value)
                            }
                        }
                    }
                    .flatMapIterable { it }
                    .flatMapIterable { it }
                    .filter {
                        // A job survives only if some line has processed different from quantity.
                        // A line with 2 ordered and 2 processed does not count.
                        it.listProduct.filter {
                            it.processed != it.quantity
                        }.isNotEmpty()
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeBy(
                            onNext = {
                                Timber.e("handlerDataPrinter onNext")
                                isHavePrintData = true
                            },
                            onError = {
                                it.printStackTrace()
                                Timber.e("handlerDataPrinter onError")
                            },
                            onComplete = {
                                Timber.e("handlerDataPrinter onComplete $isHavePrintData")
                            }
                    )
            mDisposables.add(dis)
        }
    }

    /**
     * Records one history entry for a quantity change on a product. total is price times quantity,
     * so 25000 × 2 gives 50000. printed is true only when jsonContent.printed is exactly true, and
     * null counts as false.
     */
    override fun pushRoomHistory(jsonContent: JsonContent, quantity: Double, message: String, product: Product) {
        val rommHistoryList = mutableListOf<RoomHistory>()
        rommHistoryList.add(RoomHistory(
                roomId = jsonContent.safeRoomId,
                pos = jsonContent.pos,
                quantity = quantity,
                price = product.price,
                total = product.price * quantity,
                productId = product.safeId,
                description = message,
                printed = jsonContent.printed == true))
        val roomHistories = RoomHistoryPush(
                roomHistory = rommHistoryList
        )
        // Assumes the application context is a CashierApplication; any other type throws
        // ClassCastException here.
        val cashierApplication = (context.applicationContext as CashierApplication)
        // When offline, and also when an online push fails, the entry goes to local storage
        // instead.
        if (cashierApplication.isOnline()) {
            val dis = dataManager.pushRoomHistory(roomHistories)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeBy(
                            onError = {
                                Timber.e("pushRoomHistory onError ${it.printStackTrace()}")
                                insertOfflineRoomHistory(rommHistoryList[0])
                            },
                            onComplete = {
                                Timber.e("pushRoomHistory onComplete")
                            }
                    )
            mDisposables.add(dis)
        } else {
            insertOfflineRoomHistory(rommHistoryList[0])
        }
    }

    /**
     * Failures are only printed, so an entry that cannot be stored locally is lost.
     */
    override fun insertOfflineRoomHistory(roomHistory: RoomHistory) {
        val dis = dataManager.insertOfflineRoomHistory(roomHistory)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                        onError = {
                            it.printStackTrace()
                        },
                        onComplete = {
                        },
                        onNext = {
                        }
                )
        mDisposables.add(dis)
    }

    /**
     * Resolves a scanned barcode to a product. If weightPair has both parts, the scale check may
     * replace the barcode and yield a weight. The callback receives that weight, or 0.0 when none
     * was found. The subscription is not tracked, so detaching does not cancel it.
     */
    override fun checkWeightAndSearchProductFollow(barcode: String, actionComplete: (product: Product, pair: Double) -> Unit) {
        var electronicValueReturn: Double? = null

        // just() takes its value eagerly, so the first call loads weightPair on the caller's
        // thread, not on io.
        Observable.just(weightPair)
                .map {
                    var electronicBarcode = barcode
                    if (it.first != null && it.second != null) {
                        val intValue = it.first!!
                        val electronicResult = dataManager.checkElectronicWeight(electronicBarcode, intValue, it.second!!)
                        // Written on io and read in onNext on the main thread. The read happens
                        // after the write within the same emission.
                        electronicValueReturn = electronicResult.second
                        electronicResult.first?.let { result ->
                            electronicBarcode = result
                        }
                    }
                    electronicBarcode
                }
                .flatMap { value ->
                    dataManager.getOneProduct(value)
                }
                .map {
                    it.let { product ->
                        if (product.isTimer) {
                            val calendarCheckin = Date()
                            product.description = calendarCheckin.convertToStringWhenChooseProductIsTime(calendarCheckin, "0 " + context.getString(R.string.phut))
                            product.checkin = convertToTimeZone(calendarCheckin)
                            calendarCheckin.seconds += 1
                            product.checkout = convertToTimeZone(calendarCheckin)
                        }
                    }
                    it
                }
                .map {
                    // The timer fields set just above carry over into the copy. Only topping is
                    // cleared and quantity forced to 1.0.
                    it.copy(topping = null, quantity = 1.0)
                }
                .take(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onComplete = {
                            Timber.e("checkWeightAndSearchProductFollow onComplete")
                        },
                        onError = {
                            it.printStackTrace()
                            Timber.e("checkWeightAndSearchProductFollow onError")
                        },
                        onNext = { result ->
                            Timber.e("checkWeightAndSearchProductFollow onNext")
                            actionComplete(result, electronicValueReturn ?: 0.0)
                        }
                )
    }

    /**
     * Loaded once on first access; later changes to the electronic-weight settings are not seen by
     * this instance.
     */
    val weightPair: Pair<Int?, List<String>?> by lazy {
        dataManager.getElectronicWeight()
    }

    /**
     * Holds the last event passed to handlerDataPrinter.
     */
    var mServerEvents: ServerEvents? = null

    /**
     * Calls doSomething every 15 seconds on the main thread, starting after the first interval. It
     * stops only when the composite is cleared.
     */
    override fun pingSession(activity: BaseActivity, doSomething: () -> Unit) {
        val dis = Observable.interval(15, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                        onError = {
                        },
                        onComplete = {
                        },
                        onNext = {
                            doSomething.invoke()
                        }
                )
        mDisposables.add(dis)
    }

    /**
     * Shows progress and clears every tracked subscription, which stops polling and pings; this
     * method does not restart them. On success it refreshes the server-event map, starts the tree
     * sync, and calls doAction without waiting for that sync to finish.
     */
    override fun syncData(service: CashiersService, doAction: () -> Unit) {
        view.displayProgressDialog(true)
        mDisposables.clear()
        val dis = service.syncAllData(isAuthor = true)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                        onError = {
                            Timber.e("syncData: onError ${it.printStackTrace()}")
                            view.displayProgressDialog(false)
                        },
                        onComplete = {
                            Timber.e("syncData: onComplete")
                            dataManager.getMapServerEvent(true)
                            syncTreeView()
                            doAction.invoke()
                        },
                        onNext = { result ->
                        }
                )
        mDisposables.add(dis)
    }

    /**
     * Hides the progress dialog whether the tree sync succeeds or fails, so it also closes the
     * dialog that syncData opened.
     */
    override fun syncTreeView() {
        val dis = dataManager.syncPriceBookTreeView()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                        onError = {
                            Timber.e("syncTreeView: onError ${it.printStackTrace()}")
                            view.displayProgressDialog(false)
                        },
                        onComplete = {
                            Timber.e("syncTreeView: onComplete")
                            view.displayProgressDialog(false)
                        },
                        onNext = { result ->

                        }
                )
        mDisposables.add(dis)
    }

    /**
     * Marks the order as provisionally printed and appends a record of the time and current total.
     * It then writes the event directly, bypassing the debounce. version is bumped here, but the
     * partition key, timestamp and eTag are not refreshed as they are in createDataObservable.
     */
    override fun updateServerEventsPrintProvisional(cashiersService: CashiersService, serverEvents: ServerEvents?) {
        if (serverEvents == null) return
        serverEvents.version += 1
        val jsonContent = serverEvents.jsonContent
        jsonContent.printed = true
        val moreAttributesLocal = jsonContent.moreAttributesLocal
        val temporaryPrintItem = TemporaryPrint(convertToTimeZone(Date()), jsonContent.total)
        // The list is copied into a mutable one and assigned back, so this works even when the
        // stored list is read-only.
        val temporaryPrintList = moreAttributesLocal.temporaryPrints.toMutableList()
        temporaryPrintList.add(temporaryPrintItem)
        moreAttributesLocal.temporaryPrints = temporaryPrintList
        // Serialises through convertMoreAttributesLocalToString, unlike updateServerEvents, which
        // uses toString.
        serverEvents.jsonContentString = jsonContent.convertMoreAttributesLocalToString().toString()
        val dis = Observable.fromCallable { dataManager.updateServerEventTransaction(serverEvents) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                        onError = {
                            it.printStackTrace()
                        },
                        onComplete = {
                        },
                        onNext = {
                        }
                )
        mDisposables.add(dis)
    }

    /**
     * Shows the pending-order count: saved pay results plus offline pay records. For example, 3
     * plus 2 gives 5. Each new count from countPayResult recomputes the sum.
     */
    override fun countPendingOrder() {
        val dis = databaseHelper.countPayResult()
                .map {
                    // blockingFirst holds the io thread until the offline list emits once.
                    val offlinePayDataList = dataManager.getOfflinePayDataAll().blockingFirst()
                    it + offlinePayDataList.size
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                        onError = {
                            Timber.e("countPendingOrder onError ")
                        },
                        onComplete = {
                            Timber.e("countPendingOrder onComplete")
                        },
                        onNext = {
                            Timber.e("countPendingOrder onNext $it")
                            view.showCountPendingOrder(it)
                        }
                )
        mDisposables.add(dis)
    }

}
