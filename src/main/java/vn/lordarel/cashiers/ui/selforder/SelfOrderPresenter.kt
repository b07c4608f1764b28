/*
 * Presenter for the self-order screen that runs its background work on RxJava and hands results to
 * the view on the main thread. attachView opens the debounced write pipeline for order events and
 * loads extra-topping groups, and detachView cancels the long-lived subscriptions. Order edits
 * enter through updateServerEvents, wait in a subject until they settle, and are then stamped and
 * stored by createDataObservable. handlerDataPrinter turns an order into one kitchen ticket per
 * printer, using the pay code stored by updatePayCode. The remaining methods load prices, products
 * and room history, and run timers for the image slideshow, the wait screen and session pings.
 */
package vn.lordarel.cashiers.ui.selforder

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

import kotlin.jvm.internal.Ref

import timber.log.Timber

import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.CashiersService
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.JsonContent
import vn.lordarel.cashiers.data.model.PayResult
import vn.lordarel.cashiers.data.model.PrintCook
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.data.model.Room
import vn.lordarel.cashiers.data.model.RoomHistory
import vn.lordarel.cashiers.data.model.RoomHistoryPush
import vn.lordarel.cashiers.data.model.SendDataChangePartner
import vn.lordarel.cashiers.data.model.ServerEvents
import vn.lordarel.cashiers.data.model.TreeView
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.injection.ConfigPersistent
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.searchself.SearchSelfPresenter
import vn.lordarel.cashiers.ui.selforder.fragment.page.PageSelfFragment
import vn.lordarel.cashiers.util.extension.convertToStringTimestampFormat
import vn.lordarel.cashiers.util.extension.convertToStringWhenChooseProductIsTime
import vn.lordarel.cashiers.util.extension.convertToTimeZone
import vn.lordarel.cashiers.util.extension.random

/**
 * The view field and the attach/detach calls come from SelfOrderContract.Presenter; every view
 * callback here assumes a view is attached when the result arrives.
 */
@ConfigPersistent
class SelfOrderPresenter @Inject constructor(
        private val dataManager: DataManager,
        internal val preferencesHelper: PreferencesHelper,
        @ApplicationContext internal val context: Context
) : SelfOrderContract.Presenter() {

    /**
     * Used for toasts in searchProductFollow and for the cashiersService in sendDataToServer;
     * while it is null, those calls are skipped.
     */
    private var currentActivity: BaseActivity? = null
    /**
     * Distinct, non-blank extra-group names collected by loadExtraToppingFromDb. They keep
     * accumulating across re-attaches, and the contains check stops a name from being added twice.
     */
    var listGroupExtra = mutableListOf<String>()
    /**
     * Must be assigned before actionTimeProduct runs, because reading a lateinit property before
     * it is set throws.
     */
    lateinit var roomObject: Room
    /**
     * Last event passed to handlerDataPrinter. It is only written here.
     */
    internal var mServerEvents: ServerEvents? = null
    /**
     * Empty until updatePayCode runs. handlerDataPrinter copies it into each ticket's orderCode.
     */
    private var mPayCode = ""
    /**
     * Holds the request and timer subscriptions. It is cleared on detachView and also by syncData,
     * which cancels everything in it, including the image loop and the ping timer.
     */
    private val mDisposables: CompositeDisposable by lazy { CompositeDisposable() }
    /**
     * Kept apart from mDisposables so runWaitImage can restart its countdown without cancelling
     * the other work.
     */
    private val mDisposablesWait: CompositeDisposable by lazy { CompositeDisposable() }
    /**
     * Subscription of the write pipeline. It is held on its own so rxHandlerDataPrinter can
     * replace it.
     */
    private var mPrinterDisposable: Disposable? = null

    fun getCurrentActivity(): BaseActivity? {
        return currentActivity
    }

    fun setCurrentActivity(currentActivity: BaseActivity?) {
        this.currentActivity = currentActivity
    }

    /**
     * Stop flag for the loop in loadImageSession. It is checked only after each tick, so the loop
     * ends on the tick that follows setting it to true.
     */
    var isOffLoadSession: Boolean = false

    // RX HANDLER DATA
    private val mPublishSubject: PublishSubject<ServerEvents>
            by lazy { PublishSubject.create<ServerEvents>() }


    /**
     * The write pipeline is subscribed first, so events pushed through updateServerEvents after
     * attach have a subscriber. A PublishSubject drops items that arrive while nothing is
     * subscribed.
     */
    override fun attachView(view: SelfOrderContract.View) {
        super.attachView(view)
        rxHandlerDataPrinter()
        // Runs once per attach. Each run appends any group names that are not yet in
        // listGroupExtra.
        loadExtraToppingFromDb()
    }

    /**
     * Clearing keeps each CompositeDisposable usable for the next attach. The printer subscription
     * is disposed, so events queued after this point are not written.
     */
    override fun detachView() {
        super.detachView()
        mDisposables.clear()
        mDisposablesWait.clear()
        mPrinterDisposable?.dispose()
    }

    /**
     * Rotates the session image. The first request goes out 30 seconds after the call, and another
     * follows every 30 seconds.
     */
    override fun loadImageSession(activity: Activity) {

        // Resetting the flag lets a later call start a new loop after an earlier one was stopped.
        isOffLoadSession = false
        mDisposables.add(
                Observable.interval(30, TimeUnit.SECONDS)
                        .takeUntil { isOffLoadSession }
                        .flatMap {
                            // Each tick fetches the online image list. onNext then shows the link
                            // at a random index in 0 until size; for a list of 4 that is one of 0,
                            // 1, 2 or 3.
                            dataManager.getListImageOnline(activity) }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribeBy (

                                // ON ERROR
                                onError = {
                                    it.printStackTrace()
                                    Timber.e("loadImageSession: onError $it")
                                },
                                //  ON COMPLETE
                                onComplete = {
                                    Timber.e("loadImageSession: onComplete")
                                },
                                // ON NEXT
                                onNext = {
                                    Timber.e("loadImageSession onNext")
                                    val index = (0 until it.size).random()
                                    view.setImageSession(it[index].link)
                                }
                        )
        )
    }

    /**
     * The action runs after both success and failure, so the caller always moves on. This call is
     * not added to mDisposables, so detachView does not cancel it.
     */
    override fun logout(action: () -> Unit) {
        dataManager.logout()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                        // ON ERROR
                        onError = {
                            it.printStackTrace()
                            Timber.e("logout: $it")
                            action()
                        },
                        // ON COMPLETE
                        onComplete = {
                            action()
                        }
                )


    }

    /**
     * Loads the stored event for a room and position, then chains three steps: it shows the
     * booking, runs the caller's callback, and loads the tree view of the event's price book.
     */
    override fun loadJsonContent(roomId: Int, position: String, doSomething: (serverEvents: ServerEvents) -> Unit, updateTreeViewName: (treeView: TreeView) -> Unit) {

        // take(1) handles only the first emission and then ends, so later changes to the stored
        // event are not followed.
        mDisposables.add(
                dataManager.getOneServerEvent(roomId, position).take(1)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribeBy(
                                // ON ERROR
                                onError = {
                                    Timber.e("loadJsonContent: $it")
                                },
                                // ON COMPLETE
                                onComplete = {
                                    Timber.e("loadJsonContent: onComplete")
                                },
                                // ON NEXT
                                onNext = { serverEvents ->
                                    Timber.e("loadJsonContent: onNext")
                                    view.updateRoomIdView(serverEvents)
                                    if (serverEvents != null) {
                                        // updateRoomIdView gets the event even before the null
                                        // check. The booking table is shown only when getBooking
                                        // returns a value.
                                        serverEvents.getBooking()?.let { view.displayBookingTable(it, serverEvents) }
                                        doSomething(serverEvents)
                                        // The tree-view load starts only when the wrapper and its
                                        // safePriceBookId are both non-null. The result reaches
                                        // the caller through updateTreeViewName.
                                        serverEvents.getJsonContentWrapper(this)?.safePriceBookId?.let { priceBookId ->
                                            loadTreeViewFollowId(priceBookId, updateTreeViewName)
                                        }
                                    }

                                }
                        )
        )

    }

    /**
     * Only the first tree view emitted for the price book is passed on. Errors are logged, and the
     * callback is not called.
     */
    override fun loadTreeViewFollowId(priceBookId: Int, updateTreeViewName: (treeView: TreeView) -> Unit) {
        mDisposables.add(
                dataManager.getPriceBookTreeView(priceBookId).take(1)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribeBy(
                                // ON ERROR
                                onError = {
                                    Timber.e("loadTreeView: $it")
                                },
                                // ON COMPLETE
                                onComplete = {
                                    Timber.e("loadTreeView: onComplete")
                                },
                                // ON NEXT
                                onNext = {
                                    Timber.e("loadTreeView onNext $it")
                                    updateTreeViewName(it)

                                }
                        )
        )
    }

    /**
     * Stamps the event and then writes it. The Boolean result of updateServerEventTransaction
     * becomes the single item emitted.
     */
    override fun createDataObservable(serverEvents: ServerEvents): Observable<Boolean> {
        return Observable.just(serverEvents)
                .map {
                    // Each write raises the version by one; for example, an event at version 7 is
                    // stored as version 8.
                    it.version += 1
                    it.partitionKey = dataManager.getPartitionKey()
                    it.timestamp = Date().convertToStringTimestampFormat().toString()
                    // The eTag has the form W/"datetime'<time>'", with the current time in the
                    // format from convertToTimeZone.
                    it.eTag = "W/\"datetime'" + Date().convertToTimeZone() + "'\""
                    // The row key joins room id and position, so room 12 at position "3" gets
                    // "12_3". This matches the grouping key in rxHandlerDataPrinter.
                    it.rowKey = "${it.roomId}_${it.position}"
                    it
                }.switchMap { Observable.just(dataManager.updateServerEventTransaction(it)) }

    }

    /**
     * The subject feed is kept in its own disposable; each attachView replaces the previous
     * subscriber and detachView disposes it, so each update is written once.
     */
    override fun rxHandlerDataPrinter() {
        // Disposing first means a second attach does not leave two subscribers, which would each
        // write every event.
        mPrinterDisposable?.dispose()
        // Events are grouped by room and position, and each group is debounced on its own. For
        // example, three edits to "5_A" 100 ms apart produce one write of the last edit, 300 ms
        // after it, while an edit to "5_B" in the same window is written separately.
        mPrinterDisposable = mPublishSubject
                .groupBy { "${it.roomId}_${it.position}" }
                .flatMap { it.debounce(300, TimeUnit.MILLISECONDS) }
                .flatMap {
                    // A failed write is logged and replaced by an empty stream. The pipeline stays
                    // subscribed, and later events are still written.
                    createDataObservable(it)
                            .doOnError { e -> Timber.e("rxHandlerDataPrinter write onError: $e") }
                            .onErrorResumeNext(Observable.empty<Boolean>())
                }
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                        // ON ERROR
                        onError = {
                            it.printStackTrace()
                            Timber.e("rxHandlerDataPrinter onError: $it")
                        },
                        // ON COMPLETE
                        onComplete = {

                        },
                        // ON NEXT
                        onNext = {
                            Timber.e("rxHandlerDataPrinter onNext")
                        })
    }

    /**
     * Queues an event for the debounced, stamped write in rxHandlerDataPrinter. Nothing is stored
     * right away.
     */
    override fun updateServerEvents(serverEvents: ServerEvents) {
        // The string is set before queuing, so the event that reaches the writer already holds its
        // serialized content.
        serverEvents.jsonContentString = serverEvents.jsonContent.toString()
        mPublishSubject.onNext(serverEvents)
    }

    /**
     * Writes right away, with no debounce and without the version, key and timestamp stamping done
     * by createDataObservable.
     */
    override fun updateServerEventsForLoopTime(serverEvents: ServerEvents) {
        serverEvents.jsonContentString = serverEvents.jsonContent.toString()
        // fromCallable delays the write until subscription, so it runs on the io scheduler.
        mDisposables.add(
        Observable.fromCallable { dataManager.updateServerEventTransaction(serverEvents) }
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                        // ON ERROR
                        onError = {
                            Timber.e("updateServerEventsForLoopTime: $it")
                        },
                        // ON COMPLETE
                        onComplete = {
                            Timber.e("updateServerEventsForLoopTime: onComplete")
                        },
                        // ON NEXT
                        onNext = {
                            Timber.e("updateServerEventsForLoopTime onNext")
                        })
        )
    }

    /**
     * Adds the room's own product to the confirmed menu. For a timer product it first stamps the
     * start time and a one-second span.
     */
    override fun actionTimeProduct(pager: PageSelfFragment, searchPresenter: SearchSelfPresenter) {
        mDisposables.add(
            dataManager.getProduct(roomObject.productId ?: 0).map { it.first() }.map {
                it.setQuantityWhenChooseProduct()
                it
            }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeBy(
                            onError = {
                                it.printStackTrace()
                                Timber.e("searchTimeProduct onError: $it")
                            },
                            onComplete = {

                            },
                            onNext = {
                                Timber.e("searchTimeProduct onNext")

                                if (it.isTimer) {
                                    // A single Date supplies the description text, the check-in
                                    // time and the check-out time.
                                    val now = Date()
                                    it.description = now.convertToStringWhenChooseProductIsTime(now, "0 ${context.resources.getString(R.string.phut)}")
                                    it.checkin = now.convertToTimeZone()
                                    // Date normalizes seconds past 59, so 10:15:59 becomes
                                    // 10:16:00 for checkout.
                                    now.seconds += 1
                                    it.checkout = now.convertToTimeZone()
                                }
                                pager.addOrUpdateMenuConfirmed(it)
                            }
                    )
        )

    }

    /**
     * Fetches prices for many products of a price book. Each price list goes to
     * ManyProductPriceOnNext together with the order content.
     */
    override fun manyProductPrice(priceBookId: Int, sendDataChangePartner: SendDataChangePartner, jsonContent: JsonContent, doSomething: () -> Unit) {
        mDisposables.add(
                dataManager.manyProductPrice(priceBookId, sendDataChangePartner)
                        .map {
                            // Only priceList is passed downstream; the rest of the response is
                            // dropped here.
                            it.priceList
                        }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribeBy(
                                // ON ERROR
                                onError = {
                                    Timber.e("manyProductPrice: $it")
                                    it.printStackTrace()
                                    doSomething()
                                },
                                // ON COMPLETE
                                onComplete = {
                                    Timber.e("manyProductPrice: onComplete")
                                    doSomething()
                                },
                                // ON NEXT
                                onNext = ManyProductPriceOnNext(jsonContent)
                        )
        )
    }

    /**
     * Fetches one product's price for the price book. The result is applied through
     * ProductPriceOnNext, and doSomething runs when the stream ends either way.
     */
    override fun productPrice(priceBookId: String, product: Product, doSomething: () -> Unit) {
        mDisposables.add(
                dataManager.productPrice(priceBookId, product.safeId)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribeBy(
                                // ON ERROR
                                onError = {
                                    Timber.e("productPrice: $it")
                                    doSomething()
                                },
                                // ON COMPLETE
                                onComplete = {
                                    Timber.e("productPrice: onComplete")
                                    doSomething()
                                },
                                // ON NEXT
                                onNext = ProductPriceOnNext(product)
                        )
        )
    }

    /**
     * Builds the kitchen tickets for an order and shows one print window per printer that still
     * has unprinted lines.
     */
    override fun handlerDataPrinter(serverEvents: ServerEvents, number: String?) {
        mServerEvents = serverEvents
        serverEvents.let {
            // A mutable holder that the onNext and onComplete lambdas share. It records whether
            // any ticket was emitted.
            val isEnd = Ref.BooleanRef()

            mDisposables.add(
                    Observable.just(it.jsonContent.orderDetails)
                            .map { oldProductsList ->
                                oldProductsList.map { product ->
                                    if (product.printer.isNullOrEmpty()) {
                                        // Lines with no printer name are changed in place to go to
                                        // "KitchenA".
                                        product.printer = "KitchenA"
                                    }
                                    product
                                }
                            }
                            .map { productsList ->
                                val productSecondPrinter = mutableListOf<Product>()
                                val productThirdPrinter = mutableListOf<Product>()
                                val productFourPrinter = mutableListOf<Product>()
                                val productFivePrinter = mutableListOf<Product>()
                                // The original lines stay first. Copies for printers 2 to 5 are
                                // appended after them, one printer at a time.
                                val mutableList = productsList.toMutableList()

                                productsList.forEach {
                                    val priceConfig = it.parsedPriceConfig
                                    // The second printer copy is only added when priceConfig
                                    // itself is set, while printers 3 to 5 rely on parsedPriceConfig
                                    // alone.
                                    if (!it.priceConfig.isNullOrEmpty() && !priceConfig.secondPrinter.isNullOrEmpty())
                                        // Each copy keeps every field of the line but carries the
                                        // other printer's name. A line can therefore show up on as
                                        // many as five tickets.
                                        productSecondPrinter.add(it.copy(printer = priceConfig.secondPrinter))

                                    if (!priceConfig.printer3.isNullOrEmpty()) productThirdPrinter.add(it.copy(printer = priceConfig.printer3))
                                    if (!priceConfig.printer4.isNullOrEmpty()) productFourPrinter.add(it.copy(printer = priceConfig.printer4))
                                    if (!priceConfig.printer5.isNullOrEmpty()) productFivePrinter.add(it.copy(printer = priceConfig.printer5))
                                }

                                // Example: line L1 has printer "KitchenA" and printer3 "Bar". The
                                // list becomes [L1@KitchenA, L1@Bar], which later splits into two
                                // tickets.
                                if (productSecondPrinter.isNotEmpty()) mutableList.addAll(productSecondPrinter)
                                if (productThirdPrinter.isNotEmpty()) mutableList.addAll(productThirdPrinter)
                                if (productFourPrinter.isNotEmpty()) mutableList.addAll(productFourPrinter)
                                if (productFivePrinter.isNotEmpty()) mutableList.addAll(productFivePrinter)

                                mutableList
                            }
                            .map { list ->
                                list.groupBy { it.printer }
                            }
                            .map { map ->
                                val orderedPrinter = mutableListOf<Map<Pair<Int?, String?>, List<Product>>>()
                                // The grouping key is the same room and position for every line,
                                // so each printer's map has exactly one entry.
                                map.entries.forEach { orderedPrinter.add(it.value.groupBy { Pair<Int?, String?>(serverEvents.roomId, serverEvents.position) }) }

                                val printCooks = ArrayList<List<PrintCook>>()
                                orderedPrinter.forEach {
                                    val printCook = mutableListOf<PrintCook>()

                                    for ((_, value) in it.entries) {
                                        // Each ticket is titled with the text of R.string.so, then
                                        // ": " and the number. A null number is written as "null".
                                        printCook.add(PrintCook(roomName = context.getString(R.string.so) + ": " + number, pos = serverEvents.position, orderCode = mPayCode, listProduct = value))
                                    }
                                    printCooks.add(printCook)
                                }

                                // Next, each printer's ticket list is emitted on its own. Tickets
                                // whose lines all have processed equal to quantity are removed,
                                // and a printer left with no tickets is skipped.
                                return@map printCooks
                            }
                            .flatMapIterable { groupRoomPositionPrinter ->
                                return@flatMapIterable groupRoomPositionPrinter
                            }
                            .map { groupRoomPositionPrinter ->
                                groupRoomPositionPrinter.filter { printer ->
                                    !printer.listProduct.all { order ->
                                        order.processed == order.quantity
                                    }
                                }
                            }
                            .filter { it.isNotEmpty() }
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribeBy(
                                    onError = {
                                        Timber.e("handlerDataPrinter onError $it")
                                        it.printStackTrace()
                                    },
                                    onComplete = {
                                        Timber.e("handlerDataPrinter onComplete")
                                        if (isEnd.element) {
                                            // finishDataPrinter is called only when at least one
                                            // print window was shown. An order with nothing left
                                            // to print ends without calling it.
                                            view.finishDataPrinter()
                                        }
                                    },
                                    onNext = {
                                        Timber.e("handlerDataPrinter onNext ${it.javaClass.name}")
                                        view.printActionWindow(it)
                                        isEnd.element = true
                                    }
                            )

            )
        }
    }

    /**
     * Records a quantity change of one product as room history. It is sent to the server when
     * online and stored locally otherwise.
     */
    override fun pushRoomHistory(jsonContent: JsonContent, quantity: Double, message: String, product: Product) {

        // The line total is price times quantity; for example, a price of 20000 and a quantity of
        // 2 give 40000. A null printed flag is stored as false.
        val roomHistory = RoomHistory(jsonContent.safeRoomId, jsonContent.pos, quantity, product.price, product.price * quantity, product.safeId, message, jsonContent.printed
                ?: false)


        val roomHistoryPush = RoomHistoryPush(listOf(roomHistory))
        // Connectivity is read once, when the call is made. Losing the network mid-request is
        // handled by the onError fallback below.
        if ((context.applicationContext as CashierApplication).isOnline) {
            mDisposables.add(

                    dataManager.pushRoomHistory(roomHistoryPush)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribeOn(Schedulers.io())
                            .subscribeBy(
                                    onError = {
                                        Timber.e("pushRoomHistory onError ${it.printStackTrace()}")
                                        insertOfflineRoomHistory(roomHistory)

                                    },
                                    onComplete = {
                                    }
                            )
            )
        } else {
            insertOfflineRoomHistory(roomHistory)
        }

    }

    /**
     * Stores one history entry on the device. The result is only logged.
     */
    override fun insertOfflineRoomHistory(roomHistory: RoomHistory) {
        mDisposables.add(
                dataManager.insertOfflineRoomHistory(roomHistory)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribeBy(
                                // ON ERROR
                                onError = {
                                    it.printStackTrace()
                                    Timber.e("insertOfflineRoomHistory onError $it")
                                },
                                // ON COMPLETE
                                onComplete = {
                                    Timber.e("insertOfflineRoomHistory onComplete")
                                },
                                // ON NEXT
                                onNext = {
                                    Timber.e("insertOfflineRoomHistory onNext")
                                }
                        )
        )
    }

    /**
     * Looks up a product by its code, such as a scanned barcode. If the product exists, it is
     * passed to the view as a new line with quantity 1 and no toppings.
     */
    override fun searchProductFollow(productCode: String) {
        mDisposables.add(
                dataManager.getOneProduct(productCode)
                        .map { product ->
                            if (product.isTimer) {
                                // Timer products get the same start stamp as in actionTimeProduct:
                                // a "0 minute" description, a check-in of now, and a check-out one
                                // second later.
                                val now = Date()
                                product.description = now.convertToStringWhenChooseProductIsTime(now, "0 ${context.getString(R.string.phut)}")
                                product.checkin = now.convertToTimeZone()
                                now.seconds += 1
                                product.checkout = now.convertToTimeZone()
                            }
                            // The copy resets toppings and quantity so the new line never carries
                            // over values stored on the product.
                            product
                        }
                        .map { product ->
                            product.copy(listTopping = emptyList(), quantity = 1.0)
                        }
                        .take(1).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeBy(
                                // ON ERROR
                                onError = {
                                    Timber.e("searchProductFollow: $it")
                                    it.printStackTrace()
                                },
                                // ON COMPLETE
                                onComplete = {
                                },
                                // ON NEXT
                                onNext = { product ->
                                    Timber.e("searchProductFollow onNext $product")
                                    if (product.id != null) {
                                        // A product with a null id is treated as not found. The
                                        // branch below shows the "code does not exist" toast
                                        // instead.
                                        view.onSearchCompletedW960(product)
                                        currentActivity?.showToast(product.name)
                                    } else {
                                        currentActivity?.showToast(R.string.ma_vach_khong_ton_tai)
                                    }

                                }
                        )
        )
    }

    /**
     * Calls doSomething on the main thread every 5 seconds, starting 5 seconds after the call. It
     * stops only when mDisposables is cleared.
     */
    override fun pingSession(activity: BaseActivity, doSomething: () -> Unit) {
        mDisposables.add(
                Observable.interval(5, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribeBy(
                                // ON ERROR
                                onError = {
                                    Timber.e("pingSession: $it")
                                },
                                // ON COMPLETE
                                onComplete = {
                                    Timber.e("pingSession: onComplete")
                                },
                                // ON NEXT
                                onNext = {
                                    Timber.e("pingSession onNext")
                                    doSomething()
                                }
                        )
        )
    }

    /**
     * Keeps the second dash-separated part of the pay code: "ABC-123-X" gives "123". A code with
     * no dash, or any exception, gives "KXD".
     */
    override fun updatePayCode(payResult: PayResult) {
        mPayCode = try {
            val data = payResult.code.split("-")
            if (data.isNotEmpty() && data.size > 1) {
                data[1]
            } else {
                "KXD"
            }
        } catch (e: Exception) {
            "KXD"
        }
    }

    /**
     * Runs a full sync behind a progress dialog. The map of server events is reloaded and doAction
     * runs only when the sync completes.
     */
    override fun syncData(service: CashiersService, doAction: () -> Unit) {
        view.displayProgressDialog(true)
        // This cancels every subscription in mDisposables, including the image loop, the ping
        // timer and any pending loads, before the sync starts.
        mDisposables.clear()
        mDisposables.add(

                service.syncAllData()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribeBy(
                                // ON ERROR
                                onError = {
                                    Timber.e("syncData: onError ${it.printStackTrace()}")
                                    view.displayProgressDialog(false)
                                },
                                // ON COMPLETE
                                onComplete = {
                                    Timber.e("syncData: onComplete")
                                    dataManager.getMapServerEvent(true)
                                    doAction()
                                    view.displayProgressDialog(false)
                                },
                                // ON NEXT
                                onNext = {
                                    Timber.e("syncData onNext ${it.javaClass.simpleName}")
                                }
                        )

        )
    }


    /**
     * Sends the order of the page to the cashier devices; the kiosk keeps no realtime link open,
     * so the send is forced. A send that fails stays marked for the next start. With
     * isOfferSaveOffline, a kiosk without network tells the guest so.
     */
    fun sendDataToServer(reloadList: Boolean, isOfferSaveOffline: Boolean) {
        // With no current page, nothing is sent and nothing is reloaded.
        val page = view.getCurrentPage() ?: return
        val serverEvents = page.getServerEvent()
        // The string is refreshed before sending so the message carries the page's current
        // content.
        serverEvents.jsonContentString = serverEvents.jsonContent.toString()
        currentActivity?.cashiersService?.sendMessage(serverEvents.copy(), true)
        // The network warning is shown only when the caller asked for it and the app reports that
        // it is offline.
        if (isOfferSaveOffline && !(context.applicationContext as CashierApplication).isOnline) view.showMessageCheckInternet()
        if (reloadList) page.loadJsonContent()
    }

    /** Keeps the order on this device as the page's open order, so it is not lost when the send fails. */
    fun saveOffline(reloadList: Boolean, orderSaveOffline: JsonContent) {
        val page = view.getCurrentPage() ?: return
        // The page's event is used with its content replaced by the given order. Both the object
        // and its string form are set, so they match.
        val serverEvents = page.getServerEvent().copy(jsonContent = orderSaveOffline, jsonContentString = orderSaveOffline.toString())
        // The order is stored under its position, so saving again for the same position goes
        // through the same key.
        dataManager.saveSelfOrders(serverEvents.position, serverEvents)
        if (reloadList) page.loadJsonContent()
    }

    /**
     * Prints the kitchen and bar tickets of the lines just sent; handlerDataPrinter sends each line
     * to its own printers, and a line in both lists prints once.
     */
    fun handlerPrintCookAndBar(cook: Pair<Int, List<Product>>, bar: Pair<Int, List<Product>>, reloadList: Boolean) {
        val page = view.getCurrentPage() ?: return
        val event = page.getServerEvent()
        // Cook lines come before bar lines, and distinctBy keeps the first line for each
        // itemLineId. Cook [L1, L2] plus bar [L2, L3] gives [L1, L2, L3].
        val lines = (cook.second + bar.second).distinctBy { it.itemLineId }
        // The ticket number is taken from the tvNumber field of the page. It is null if the page
        // has no view or the field is not found.
        val number = page.view?.findViewById<android.widget.EditText>(R.id.tvNumber)?.text?.toString()
        // Only the merged lines are printed. The event is reused with its orderDetails replaced by
        // them.
        handlerDataPrinter(event.copy(jsonContent = event.jsonContent.copy(orderDetails = lines)), number)
        if (reloadList) page.loadJsonContent()
    }

    /** Runs the action when the password is the signed-in user's; otherwise says it is wrong. */
    fun checkPassword(password: String, action: () -> Unit) {
        if (preferencesHelper.isUserPassword(password)) action() else view.showToast(R.string.mat_khau_khong_dung)
    }

    /**
     * Restarts a 300-second countdown that opens the wait screen when it ends. Each call cancels
     * the previous countdown, so any activity that calls this pushes the wait screen back.
     */
    override fun runWaitImage() {
        mDisposablesWait.clear()
        mDisposablesWait.add(
                Observable.timer(300, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribeBy(
                                // ON ERROR
                                onError = {
                                    Timber.e("runWaitImage: $it")
                                    it.printStackTrace()
                                },
                                // ON COMPLETE
                                onComplete = {
                                    Timber.e("runWaitImage: onComplete")
                                    view.goWaiteActivity()
                                },
                                // ON NEXT
                                onNext = {
                                    Timber.e("runWaitImage onNext $it")

                                }
                        )
        )
    }

    /**
     * Reads every extra from the database and adds each non-blank group name that is not already
     * in listGroupExtra, keeping the order of first appearance.
     */
    private fun loadExtraToppingFromDb() {
        mDisposables.add(
                dataManager.getExtraFromDb()
                        .map {
                            for (extra in it) {
                                // The list is changed inside map, which runs on the io scheduler,
                                // before the main-thread observer gets the result.
                                if (!extra.extraGroup.isNullOrBlank() && !listGroupExtra.contains(extra.extraGroup)) {
                                    listGroupExtra.add(extra.extraGroup)
                                }
                            }

                        }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeBy(
                                // ON ERROR
                                onError = {
                                    Timber.e("loadExtraToppingFromDb $it")
                                },
                                // ON COMPLETE
                                onComplete = {

                                    Timber.e("loadExtraToppingFromDb onComplete ${listGroupExtra.size}")

                                },
                                // ON NEXT
                                onNext = {

                                }
                        )
        )
    }

}
