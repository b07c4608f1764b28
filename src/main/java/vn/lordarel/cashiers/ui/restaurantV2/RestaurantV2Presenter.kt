/*
 * Presenter for a restaurant order screen. It reads and writes the ServerEvents record of one room
 * position, prints kitchen tickets, and loads product, price book, promotion, extra group and
 * partner data for the view. Each call builds an RxJava chain that subscribes on the io scheduler
 * and is added to mDisposables, so detachView stops all pending work at once. Order edits go
 * through updateServerEvents into mPublishSubject, which rxHandlerDataPrinter debounces and hands
 * to createDataObservable to write the record locally and broadcast it through the activity's
 * CashiersService. roomObject must be assigned before any printing or time-product call reads it.
 */
package vn.lordarel.cashiers.ui.restaurantV2

import android.content.Context

import com.google.android.material.snackbar.Snackbar

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.util.Date
import java.util.HashMap
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import timber.log.Timber

import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.CashiersService
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.JsonContent
import vn.lordarel.cashiers.data.model.Partner
import vn.lordarel.cashiers.data.model.PartnerGroup
import vn.lordarel.cashiers.data.model.PrintCook
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.data.model.ProductPromotion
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
import vn.lordarel.cashiers.ui.restaurantV2.fragment.PageRestaurantFragment
import vn.lordarel.cashiers.ui.search.SearchPresenter
import vn.lordarel.cashiers.util.extension.convertTimeZoneToDateTime
import vn.lordarel.cashiers.util.extension.convertToStringDateTimeFormat2
import vn.lordarel.cashiers.util.extension.convertToStringTimestampFormat
import vn.lordarel.cashiers.util.extension.convertToStringWhenChooseProductIsTime
import vn.lordarel.cashiers.util.extension.convertToTimeZone
import vn.lordarel.cashiers.util.extension.isNetworkConnected

/**
 * One presenter instance serves the screen across attach and detach cycles. Its fields hold the
 * state that calls share: the room, the last printed record, promotions, extra groups and the
 * scale configuration.
 */
@ConfigPersistent
class RestaurantV2Presenter @Inject constructor(private val dataManager: DataManager, val preferencesHelper: PreferencesHelper, @ApplicationContext val context: Context) :
    RestaurantV2Contract.Presenter() {
    /**
     * detachView clears this container rather than disposing it. RxJava's clear disposes every
     * chain but still accepts new ones, so the next attachView can add subscriptions again.
     */
    private val mDisposables: CompositeDisposable by lazy { CompositeDisposable() }
    /**
     * Receives every updateServerEvents call. A PublishSubject only delivers to live subscribers,
     * so a record pushed before attachView, or after detachView cleared the debounced
     * subscription, is dropped.
     */
    private val mPublishSubject: PublishSubject<ServerEvents> by lazy { PublishSubject.create() }
    /**
     * Read by handlerDataPrinter, handlerDataPrintCancelOrder and actionTimeProduct. Reading it
     * before assignment throws UninitializedPropertyAccessException.
     */
    lateinit var roomObject: Room
    /**
     * When this is null, or its service is not initialised, createDataObservable still writes the
     * record locally but sends nothing.
     */
    var currentActivity: BaseActivity? = null
    /**
     * Set by each handlerDataPrinter call. paymentSendMessage later stamps activeDate on this
     * record, not on the JsonContent it is given.
     */
    var mServerEvents: ServerEvents? = null
    /**
     * Filled by loadExtraToppingFromDb with distinct, non-blank group names in first-seen order.
     * It is never cleared, so later emissions can only append names.
     */
    var listGroupExtra = mutableListOf<String>()
    /**
     * The whole map is replaced on each emission of loadProductPromotionFromDb. Keys are product
     * ids, and null is a possible key because groupBy keeps null productId values.
     */
    var idToProductPromotions = hashMapOf<Int?, List<ProductPromotion>>()
    /**
     * Evaluated once, on first access by searchProductFollow, and reused after that. The scale
     * parsing runs only when both parts of the pair are non-null.
     */
    val weightPair by lazy {
        dataManager.getElectronicWeight()
    }

    /**
     * Order matters. The promotion and extra loaders fill shared fields, and rxHandlerDataPrinter
     * must be subscribed before updateServerEvents is called, or those pushes are lost.
     */
    override fun attachView(view: RestaurantV2Contract.View) {
        super.attachView(view)
        loadProductPromotionFromDb()
        rxHandlerDataPrinter()
        loadExtraToppingFromDb()
    }


    /**
     * Clearing mDisposables also disposes the debounced writer, so a record pushed less than 300
     * ms before detach is never written or sent.
     */
    override fun detachView() {
        super.detachView()
        dataManager.setCurentRoomId(null)
        mDisposables.clear()
    }

    /**
     * Subscribes to a stream of the record for roomId and position. On each emission, products not
     * yet matched look up a CashierApplication printer whose title equals their printer value. A
     * match sets isLoadedPrinter so later emissions skip that product. Without a match the flag
     * stays false and the lookup is tried again on the next emission. doSomething then runs on the
     * main thread with the record.
     */
    override fun loadJsonContent(roomId: Int, position: String, doSomething: (ServerEvents) -> Unit, updateTreeViewName: (treeView: TreeView) -> Unit) {
        // Captured by the onNext lambda. Every onNext runs on the main thread after observeOn, so
        // the flag is only ever read and written there.
        var firstRun = true

        mDisposables.add(dataManager.getOneServerEvent(roomId, position)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribeBy(
                onNext = {
                    Timber.e("loadJsonContent onNext")
                    it.jsonContent.orderDetails.forEach { product ->
                        if (!product.isLoadedPrinter && CashierApplication.printers.isNotEmpty()) {
                            // The title found equals the value it was matched on, so the
                            // assignment below changes nothing. Only the flag records the match.
                            val printer = CashierApplication.printers.firstOrNull { printer -> printer.title == product.printer }
                            if (printer != null) {
                                product.printer = printer.title
                                product.isLoadedPrinter = true
                            }
                        }
                    }
                    doSomething(it)
                    // only the first emission loads the price book name
                    if (firstRun) {
                        // Uses the price book id from the first emission only. Later price book
                        // changes in the same stream do not reload the name.
                        loadTreeViewFollowId(it.jsonContent.safePriceBookId,updateTreeViewName)
                    }
                    firstRun = false
                },
                onError = {
                    Timber.e("loadJsonContent onError")
                    it.printStackTrace()

                },
                onComplete = {
                    Timber.e("loadJsonContent onComplete")
                }
            ))
    }

    /**
     * take(1) delivers only the first tree view and then disposes the upstream. updateTreeViewName
     * runs at most once per call.
     */
    override fun loadTreeViewFollowId(priceBookId:Int,updateTreeViewName: (treeView: TreeView) -> Unit) {
        mDisposables.add(dataManager.getPriceBookTreeView(priceBookId)
            .take(1)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribeBy(
                onNext = {

                    updateTreeViewName(it)
                },
                onError = {
                    it.printStackTrace()

                },
                onComplete = {
                    Timber.e("loadTreeViewFollowId onComplete")
                }
            ))
    }


    /**
     * Stamps the given record in place before writing it. The version is incremented by one,
     * partitionKey comes from dataManager, timestamp and eTag come from the current time, and
     * rowKey joins roomId and position, e.g. roomId 12 and position "3" give "12_3". Because the
     * same object is changed, the caller's instance carries the new version afterwards.
     */
    override fun createDataObservable(serverEvents: ServerEvents): Observable<Boolean> = Observable.just(serverEvents).map {
        it.apply {
            version = it.version + 1
            partitionKey = dataManager.getPartitionKey()
            timestamp = Date().convertToStringTimestampFormat().toString()
            eTag = "W/\"datetime'" + Date().convertToTimeZone() + "'\""
            rowKey = roomId.toString() + "_" + position

        }
    }.switchMap {
        // Observable.just evaluates the transaction write as soon as switchMap calls this lambda.
        // debounce emits on RxJava's computation scheduler, so the write and the send below run
        // there.
        Observable.just(dataManager.updateServerEventTransaction(it)).map { _ ->
            currentActivity?.let { activity ->
                if (activity.checkServiceInit()) {
                    // Set after the write and only when the service is initialised. `it` is the
                    // same instance as serverEvents, so the copy sent below carries this action.
                    serverEvents.jsonContent.action = "A:ODR"
                    Timber.e("serverEvent ${it.copy()}")
                    activity.cashiersService.sendMessage(it.copy())
                }
            }
            // Returns true whether or not a message was sent. Only an exception in the write or
            // the send turns into false, through the flatMap in rxHandlerDataPrinter.
            true
        }
    }

    override fun rxHandlerDataPrinter() {
        // Bursts of updates within 300 ms collapse into one write and broadcast; only the last
        // ServerEvents of a burst reaches createDataObservable. This subscription is added to
        // mDisposables, so detachView clears it and the next attachView starts it again.
        mDisposables.add(mPublishSubject.debounce(300, TimeUnit.MILLISECONDS).flatMap {
            // Catching the error inside flatMap keeps one failed write from ending the outer
            // subscription. Otherwise its onError would stop all later updates until the next
            // attachView.
            createDataObservable(it).doOnError { e -> e.printStackTrace() }.onErrorReturnItem(false)
        }.subscribeOn(Schedulers.io())
            .subscribeBy(
                onNext = {
                    Timber.e("updateServerEvents onNext")

                },
                onError = {
                    it.printStackTrace()
                    Timber.e("updateServerEvents onError ")


                },
                onComplete = {
                    Timber.e("updateServerEvents onComplete")

                }
            ))
    }

    /**
     * Serialises jsonContent now, but version and keys are set later in createDataObservable.
     * Calls less than 300 ms apart replace each other, and only the last one is written.
     */
    override fun updateServerEvents(serverEvents: ServerEvents) {
        serverEvents.jsonContentString = serverEvents.jsonContent.toString()
        mPublishSubject.onNext(serverEvents)
    }

    /**
     * Skips the debounce. It increments version at once, writes on io, and on success calls
     * view.sendDataFromClientToServer on the io thread, because there is no observeOn. Unlike
     * createDataObservable, it does not set partitionKey, timestamp, eTag or rowKey.
     */
    override fun updateServerEventsForLoopTime(serverEvents: ServerEvents) {
        serverEvents.jsonContentString = serverEvents.jsonContent.toString()
        serverEvents.version = serverEvents.version + 1
        mDisposables.add(
            Observable.fromCallable { dataManager.updateServerEventTransaction(serverEvents) }
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                    onNext = {
                        Timber.e("updateServerEvents for loop time onNext")
                        view.sendDataFromClientToServer(serverEvents)
                    },
                    onError = {
                        it.printStackTrace()
                        Timber.e("updateServerEvents for loop time onError")


                    },
                    onComplete = {
                        Timber.e("updateServerEvents for loop time onComplete")

                    }
                )
        )

    }

    /**
     * Builds the kitchen tickets for a record. Products without a printer get the default printer.
     * Price config adds copies for printers 2 to 5. The products are then grouped into PrintCook
     * tickets, one list per printer, or one list per product in separate-menu mode.
     * flatMapIterable turns each list into one emission. A ticket is kept only if a product has
     * processed different from quantity: processed 2 and quantity 3 keeps it, 3 and 3 drops it.
     * Each kept ticket is printed on the main thread. onComplete always tells the fragment to
     * update.
     */
    override fun handlerDataPrinter(serverEvents: ServerEvents) {
        mServerEvents = serverEvents
        // The lambda parameter shadows the field, so the whole chain works on this one captured
        // record even if a later call replaces mServerEvents.
        mServerEvents?.let { mServerEvents ->
            var listOldPrinter = false
            mDisposables.add(
                Observable.just(mServerEvents.jsonContent.orderDetails).map { listProducts ->
                    listProducts.map { value -> //map printer follow printer
                        if (value.printer.isNullOrEmpty()) {
                            // Changes the product inside the record itself, so this default stays
                            // on the order after printing.
                            value.printer = "KitchenA" //set default printer
                        }
                        value
                    }
                }.map { listAllProduct -> //add product follow config

                    val listPrinter2 = mutableListOf<Product>()
                    val listPrinter3 = mutableListOf<Product>()
                    val listPrinter4 = mutableListOf<Product>()
                    val listPrinter5 = mutableListOf<Product>()

                    listAllProduct.forEach { product ->
                        val config2 = product.parsedPriceConfig

                        // The second printer also needs a non-empty raw priceConfig, while
                        // printers 3 to 5 only check the parsed field. A product whose config
                        // names secondPrinter "B" and printer3 "C" yields three entries: the
                        // original, a copy for B and a copy for C.
                        if (!product.priceConfig.isNullOrEmpty() && !config2.secondPrinter.isNullOrEmpty()) {
                            listPrinter2.add(product.copy(printer = config2.secondPrinter))

                        }
                        if (!config2.printer3.isNullOrEmpty()) {
                            listPrinter3.add(product.copy(printer = config2.printer3))

                        }

                        if (!config2.printer4.isNullOrEmpty()) {
                            listPrinter4.add(product.copy(printer = config2.printer4))

                        }
                        if (!config2.printer5.isNullOrEmpty()) {
                            listPrinter5.add(product.copy(printer = config2.printer5))
                        }

                    }
                    // Original products come first, then the copies in printer-slot order 2, 3, 4,
                    // 5. Copies go only to the tickets of their own printer.
                    listAllProduct.toMutableList().apply { //keep old product
                        if (listPrinter2.isNotEmpty()) {
                            this.addAll(listPrinter2)
                        }
                        if (listPrinter3.isNotEmpty()) {
                            this.addAll(listPrinter3)
                        }
                        if (listPrinter4.isNotEmpty()) {
                            this.addAll(listPrinter4)
                        }
                        if (listPrinter5.isNotEmpty()) {
                            this.addAll(listPrinter5)
                        }
                    }
                }.map { list ->
                if (!preferencesHelper.printCookSeparateMenu) {
                    // Inside one printer group the Triple key is the same for every product, so
                    // each outer group yields a list of exactly one PrintCook. Products on
                    // printers A, A and B give two lists: one ticket with two products for A and
                    // one with one product for B.
                    list.groupBy {
                        it.printer
                    }.map { listMapProduct ->

                        listMapProduct.value.groupBy {
                            Triple(
                                mServerEvents.roomId,
                                mServerEvents.position,
                                it.printer
                            )
                        }.map {
                            // This branch takes the room name from roomObject, while the
                            // separate-menu branch takes it from the record's roomName.
                            PrintCook(
                                roomName = roomObject.name,
                                pos = it.key.second,
                                printerName = it.key.third,
                                listProduct = it.value
                            )
                        }

                    }
                } else {
                    // Separate-menu mode wraps each product in its own single-ticket list, so
                    // every product is printed, and filtered, as a separate emission.
                    list.map { product ->
                        listOf(
                            PrintCook(
                                roomName = mServerEvents.roomName,
                                pos = mServerEvents.position,
                                printerName = product.printer,
                                listProduct = listOf(product)
                            )
                        )

                    }
                }

            }.flatMapIterable { it }
                    .map {
                        // only keep tickets that still have unprocessed quantity
                        it.filter { cook ->
                            cook.listProduct.any { product ->
                                product.processed != product.quantity
                            }
                        }
                    }
                    .filter { it.isNotEmpty() }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeBy(
                        onNext = {
                            Timber.e("handlerDataPrinter onNext $it")
                            listOldPrinter = true
                            view.showSnackbar(
                                context.getString(R.string.dang_thuc_hien_in_tem),
                                Snackbar.LENGTH_SHORT
                            )
                            it.forEach { cook ->
                                view.printServ.startActionPrintCookV2(
                                    context,
                                    preferencesHelper,
                                    cook
                                )
                            }

                        },
                        onError = {
                            it.printStackTrace()

                            Timber.e("handlerDataPrinter onError")

                        },
                        onComplete = {
                            Timber.e("handlerDataPrinter onComplete")
                            view.sendDataUpdateFromAdditionPresenterToFragment(true)
                            if (listOldPrinter) {
                                // Reached only when at least one ticket was printed in this run.
                                // The snackbar is shown again before the extra ticket is sent.
                                view.showSnackbar(
                                    context.getString(R.string.dang_thuc_hien_in_tem),
                                    Snackbar.LENGTH_SHORT
                                )
                                // The closing ticket has an empty product list and the literal
                                // printer name below. Its room name comes from roomObject.
                                view.printServ.startActionPrintCookV2(
                                    context,
                                    preferencesHelper,
                                    PrintCook(
                                        roomName = roomObject.name,
                                        pos = mServerEvents.position,
                                        printerName = "printerManyKitchen", listProduct = listOf()
                                    )
                                )
                            }
                        }
                    )

            )
        }


    }

    /**
     * Records one quantity change as a single RoomHistory. When the application is online it is
     * pushed to the server. A failed push, or being offline, stores it through
     * insertOfflineRoomHistory, so every failure path keeps a local copy.
     */
    override fun pushRoomHistory(
        jsonContent: JsonContent,
        quantity: Double,
        message: String,
        product: Product
    ) {
        // total is price times quantity, e.g. price 25000 and quantity 2 give 50000. A null
        // printed flag on the order becomes false.
        val roomHistory = RoomHistory(
            jsonContent.safeRoomId,
            jsonContent.pos,
            quantity = quantity,
            price = product.price,
            total = product.price * quantity,
            productId = product.safeId,
            description = message,
            printed = jsonContent.printed ?: false
        )
        val roomHistoryPush = RoomHistoryPush(listOf(roomHistory))
        // Reads the application's own online flag at call time. A push already in flight is not
        // retried if the state changes later.
        if ((context.applicationContext as CashierApplication).isOnline) {
            mDisposables.add(
                dataManager.pushRoomHistory(roomHistoryPush)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeBy(
                        onError = {
                            it.printStackTrace()
                            Timber.e("pushRoomHistory onError ${Unit}")
                            insertOfflineRoomHistory(roomHistory)
                        },
                        onComplete = {
                            Timber.e("pushRoomHistory onComplete")
                        }
                    )
            )
        } else {
            insertOfflineRoomHistory(roomHistory)
        }


    }

    /**
     * Errors are only logged. If this insert fails, the history entry is not kept anywhere.
     */
    override fun insertOfflineRoomHistory(roomHistory: RoomHistory) {
        mDisposables.add(
            dataManager.insertOfflineRoomHistory(roomHistory)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                    onNext = {
                        Timber.e("insertOfflineRoomHistory onNext $it")
                    },
                    onError = {
                        it.printStackTrace()
                        Timber.e("insertOfflineRoomHistory onError ${Unit}")

                    },
                    onComplete = {
                        Timber.e("insertOfflineRoomHistory onComplete")
                    }
                )
        )
    }

    /**
     * Prints a cancel ticket, with message, only when the new quantity fell below what the kitchen
     * already processed. Timer products are skipped. The main ticket uses PrintCook's default
     * printer name. The extra printers from the price config then get their own tickets.
     */
    override fun handlerDataPrintCancelOrder(
        jsonContent: JsonContent,
        message: String,
        productOld: Product,
        productNew: Product
    ) {
        if (productNew.isTimer) return

        // Example: old processed 3 and new quantity 1 print. Old processed 1 and new quantity 2
        // print nothing.
        if (productOld.processed > productNew.quantity) {
            // Carries the old processed count onto the new product before it is printed. The same
            // value is assigned again before each extra printer.
            productNew.processed = productOld.processed

            view.printServ.startActionPrintCookV2(
                context, preferencesHelper,
                PrintCook(
                    roomName = roomObject.name,
                    pos = jsonContent.pos,
                    listProduct = listOf(productNew)
                ),
                message
            )

            // Returning here leaves the method after the main ticket was already printed, so
            // products without a price config print only once.
            val config1 = productNew.priceConfig
            //config 2
            if (config1.isNullOrEmpty()) return
            val config2 = productNew.parsedPriceConfig
            if (!config2.secondPrinter.isNullOrEmpty()) {
                productNew.processed = productOld.processed
                // The third positional argument is passed as an empty string and the fourth
                // carries the extra printer's name. The same shape repeats for printers 3, 4 and
                // 5.
                view.printServ.startActionPrintCookV2(
                    context, preferencesHelper,
                    PrintCook(
                        roomObject.name,
                        jsonContent.pos,
                        "",
                        config2.secondPrinter,
                        listProduct = listOf(productNew)
                    ),
                    message
                )
            }
            if (!config2.printer3.isNullOrEmpty()) {
                productNew.processed = productOld.processed
                view.printServ.startActionPrintCookV2(
                    context, preferencesHelper,
                    PrintCook(
                        roomObject.name,
                        jsonContent.pos,
                        "",
                        config2.printer3,
                        listProduct = listOf(productNew)
                    ),
                    message
                )
            }
            if (!config2.printer4.isNullOrEmpty()) {
                productNew.processed = productOld.processed
                view.printServ.startActionPrintCookV2(
                    context, preferencesHelper,
                    PrintCook(
                        roomObject.name,
                        jsonContent.pos,
                        "",
                        config2.printer4,
                        listProduct = listOf(productNew)
                    ),
                    message
                )
            }
            if (!config2.printer5.isNullOrEmpty()) {
                productNew.processed = productOld.processed
                view.printServ.startActionPrintCookV2(
                    context, preferencesHelper,
                    PrintCook(
                        roomObject.name,
                        jsonContent.pos,
                        "",
                        config2.printer5,
                        listProduct = listOf(productNew)
                    ),
                    message
                )
            }
        }


    }

    /**
     * When activeDate is missing, which includes a null jsonContent, and no title is given, the
     * current time is stamped on mServerEvents. Offline, that stamp is the only effect. Online, a
     * message is sent. With a title, the current user name is appended, e.g. room "Table 5" and
     * user "u1" give "Table 5 (u1)". Without a title, the message is just the room name and the
     * subject is a formatted string with the current date and time.
     */
    override fun paymentSendMessage(jsonContent: JsonContent?, title: String?) {
        //handler set active date
        if (jsonContent?.activeDate.isNullOrEmpty() && title == null) {
            mServerEvents?.let {
                it.jsonContent.activeDate = Date().convertToTimeZone()
            }
        }

        if (!(context.applicationContext as CashierApplication).isOnline) return
        val messageTemp =
            (jsonContent?.roomName ?: "") + if (title != null) " (${preferencesHelper.getCurrentUser().userName})" else ""
        mDisposables.add(
            dataManager.paymentSendMessage(messageTemp,
                title
                    ?: context.getString(R.string.gio_khach_vao).format(Date().convertToStringDateTimeFormat2()))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                    onError = {
                        it.printStackTrace()
                        Timber.e("json send email onError ${Unit}")

                    },
                    onComplete = {
                        Timber.e("json send email onComplete")
                    }
                )
        )
    }

    /**
     * A null record does nothing. The version is incremented, the order is marked printed, a
     * TemporaryPrint with the current time and total is appended, and the content is serialised.
     * view.displayVersion shows the new version before the write. After a successful write on io,
     * a copy is sent through the given service on the main thread. A failed write is only logged,
     * and the in-memory version stays incremented.
     */
    override fun updateServerEventsPrintProvisional(
        cashiersService: CashiersService,
        serverEvents: ServerEvents?
    ) {
        serverEvents?.let {
            it.version = it.version + 1

            val jsonContent = it.jsonContent
            jsonContent.printed = true
            val temporaryPrint = TemporaryPrint(Date().convertToTimeZone(), jsonContent.total)
            // toMutableList makes a new list, so the assignment below replaces the field instead
            // of changing the old list in place.
            val listTemporaryPrintTemp =
                jsonContent.moreAttributesLocal.temporaryPrints.toMutableList()
            listTemporaryPrintTemp.add(temporaryPrint)
            jsonContent.moreAttributesLocal.temporaryPrints = listTemporaryPrintTemp

            it.jsonContentString = jsonContent.convertMoreAttributesLocalToString().toString()
            view.displayVersion(it.version)
            mDisposables.add(
                Observable.fromCallable { dataManager.updateServerEventTransaction(it) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeBy(
                        onNext = { _ ->
                            Timber.e("updateServerEvents updateServerEventsPrintProvisional onNext")
                            cashiersService.sendMessage(it.copy())
                        },
                        onError = { error ->
                            error.printStackTrace()
                            Timber.e("updateServerEvents updateServerEventsPrintProvisional onError")
                        },
                        onComplete = {
                            Timber.e("updateServerEvents updateServerEventsPrintProvisional onComplete")
                        }
                    )
            )
        }

    }

    /**
     * Same write-then-send flow as updateServerEventsPrintProvisional, but without marking the
     * order printed or adding a TemporaryPrint.
     */
    override fun updateServerEventsBack(cashiersService: CashiersService, serverEvents: ServerEvents?) {
        serverEvents?.let {
            it.version = it.version + 1

            it.jsonContentString = it.jsonContent.convertMoreAttributesLocalToString().toString()
            view.displayVersion(it.version)
            mDisposables.add(
                Observable.fromCallable { dataManager.updateServerEventTransaction(it) }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeBy(
                        onNext = { _ ->
                            Timber.e("updateServerEvents updateServerEventsBack onNext")
                            cashiersService.sendMessage(it.copy())
                        },
                        onError = { error ->
                            error.printStackTrace()
                            Timber.e("updateServerEvents updateServerEventsBack onError")
                        },
                        onComplete = {
                            Timber.e("updateServerEvents updateServerEventsBack onComplete")
                        }
                    )
            )
        }

    }

    /**
     * Resolves a scanned code to one product. A scale barcode is rewritten to its product code,
     * and its weight becomes the quantity passed to actionComplete. Otherwise the quantity is 1.0.
     * The product copy itself always has quantity 1.0. take(1) keeps only the first match, and
     * nothing is called back if the lookup emits nothing.
     */
    override fun searchProductFollow(productCode: String, actionComplete: (product: Product, quantity: Double) -> Unit) {
        // Written on the io thread inside the map and read later in onNext on the main thread. It
        // stays null unless the scale check returns a weight.
        var quantity: Double? = null
        mDisposables.add(Observable.just(weightPair).map {
            var productCodeTemp = productCode
            // barcodes from an electronic scale carry the weight inside the code
            if (it.first != null && it.second != null) {
                // A null first element keeps the scanned code unchanged. A null second element
                // leaves quantity null, which falls back to 1.0.
                val pair = dataManager.checkElectronicWeight(productCodeTemp, it.first!!, it.second!!)
                quantity = pair.second
                pair.first?.let { newCode ->
                    productCodeTemp = newCode
                }
            }
            productCodeTemp
        }.flatMap {
            dataManager.getOneProduct(it)
        }.map {
            //check count time again
            if (it.isTimer) {
                val date = Date()
                // The description and checkin are taken before the next line changes date, so
                // checkin is the current time and checkout is one second later.
                it.description = date.convertToStringWhenChooseProductIsTime(date, time = "0 " + context.getString(R.string.phut))
                it.checkin = date.convertToTimeZone()
                it.checkout = date.apply { seconds += 1 }.convertToTimeZone()
            }
            it
        }
            .map {
                it.copy(quantity = 1.0)
            }
            .take(1)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onNext = {

                    actionComplete(it,quantity ?: 1.0)
                },
                onError = {
                    it.printStackTrace()
                    Timber.e("searchProductFollow")
                },
                onComplete = {
                },
            )
        )
    }

    /**
     * Kotlin's first() throws NoSuchElementException on an empty list. That goes to onError, and
     * action is never called, so callers get no callback for a missing product.
     */
    override fun getProductDefault(productId: Int, action: (product: Product?) -> Unit) {
        mDisposables.add(
            dataManager.getProduct(productId).take(1).map {
                it.first()
            }.map {
                it.copy(quantity = 1.0)
            }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onNext = {


                        Timber.e("getProductDefault onNext")
                        action(it)

                    },
                    onError = {
                        it.printStackTrace()
                        Timber.e("getProductDefault onError")

                    },
                    onComplete = {

                    },

                    )
        )
    }


    /**
     * Loads the room's own product, with a null productId looked up as 0. There is no take(1), so
     * every emission of getProduct is added through pager.addOrUpdateMenuConfirmed until the view
     * detaches. An empty list throws in first() and is only logged.
     */
    override fun actionTimeProduct(pager: PageRestaurantFragment, searchPresenter: SearchPresenter) {
        mDisposables.add(
            dataManager.getProduct(roomObject.productId?.toInt() ?: 0)
                .map {
                    it.first()
                }.map {
                    it.setQuantityWhenChooseProduct()
                    it
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                    onNext = {
                        Timber.e("searchTimeProduct onNext")
                        if (it.isTimer) {
                            // Timer products get the same stamping as in searchProductFollow:
                            // checkin now, and checkout one second later because date is changed
                            // after checkin was read.
                            val date = Date()
                            it.description = date.convertToStringWhenChooseProductIsTime(date, time = "0 " + context.resources.getString(R.string.phut))
                            it.checkin = date.convertToTimeZone()
                            it.checkout = date.apply { seconds += 1 }.convertToTimeZone()
                        }
                        pager.addOrUpdateMenuConfirmed(it)
                    },
                    onError = {
                        Timber.e("onError $it")
                        it.printStackTrace()
                    },
                    onComplete = {

                    }
                )
        )
    }

    /**
     * Loads one page of price books at the given offset and passes only those valid now. On error,
     * action still receives an empty list, so the caller gets a callback on failure.
     */
    override fun loadTreeView(keySearch: String, offset: Int, action: (List<TreeView>) -> Unit) {
        mDisposables.add(dataManager.getPriceBookTreeView(keySearch, offset, 0)
            .map {
                // drop price books that are expired or not started yet
                it.filter { its ->
                    if (!its.endDate.isNullOrEmpty()) {
                        val date = its.endDate?.convertTimeZoneToDateTime()
                        // Kept when the end date is empty, fails to parse to null, or is later
                        // than now. A book that ended yesterday is dropped.
                        date?.after(Date()) != false
                    } else {
                        true
                    }
                }.filter { its ->
                    if (!its.startDate.isNullOrEmpty()) {
                        val date = its.startDate?.convertTimeZoneToDateTime()
                        // Kept when the start date is empty, unparseable or earlier than now. A
                        // book starting tomorrow is dropped.
                        date?.before(Date()) != false
                    } else {
                        true
                    }
                }
            }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribeBy(
                onNext = {
                    action(it)
                },
                onError = {
                    it.printStackTrace()
                    Timber.e("loadTreeView onError")
                    action(emptyList())

                },
                onComplete = {

                }
            ))
    }

    /**
     * Reprices the order's products from a price book. Without a book change, prices come from the
     * local list. With a change and network, the server list is fetched, stored with
     * updatePriceBook, then read back locally. Without network, the local list is used. A
     * priceBookId of 0 or less skips the lists and resets every product's price. doSomething runs
     * after success or failure.
     */
    override fun manyProductPrice(
        priceBookId: Int,
        sendDataChangePartner: SendDataChangePartner,
        jsonContent: JsonContent,
        isChangePriceBook: Boolean,
        doSomething: () -> Unit
    ) {
        val response = if (!isChangePriceBook) {
            dataManager.selectPriceList(priceBookId)
        } else {
            // Casts the injected application context directly. isNetworkConnected is checked once,
            // when the source is chosen.
            if ((context as CashierApplication).isNetworkConnected()) {
                dataManager.manyProductPrice(priceBookId, sendDataChangePartner)
                    .map {
                        it.priceList
                    }
                    .flatMap {
                        dataManager.updatePriceBook(priceBookId, it)
                    }
                    .concatMap {
                        dataManager.selectPriceList(priceBookId)
                    }
            } else {
                dataManager.selectPriceList(priceBookId)
            }
        }
        if (priceBookId > 0) {

            mDisposables.add(
                response
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeBy(
                        onNext = {
                            it.forEach { priceList ->
                                jsonContent.orderDetails.find { product ->
                                    product.productId == priceList.productId
                                }?.apply {
                                    // Only the first order product with a matching productId is
                                    // updated. Without a book change the list discount applies,
                                    // e.g. price 100000 and discount 10 give 90000. Custom and
                                    // topping totals are then added on top.
                                    val productPrice = if (isChangePriceBook) priceList.price else priceList.price * (1 - (priceList.discount / 100.0))
                                    this.priceConfig = priceList.priceConfigs
                                    this.price = productPrice + this.getTotalCustomAndTopping()
                                }
                            }
                            doSomething()
                        },
                        onError = {
                            it.printStackTrace()
                            Timber.e("manyProductPrice onError $it")
                            doSomething()


                        },
                        onComplete = {
                            Timber.e("manyProductPrice onComplete")

                        }
                    )
            )

        } else {
            // With no price book, a book change restores basePriceCustomAndTopping. Otherwise each
            // product's getPriceCustomAndTopping is used.
            jsonContent.orderDetails.forEach {
                it.price = if (isChangePriceBook) it.basePriceCustomAndTopping else it.getPriceCustomAndTopping()
            }
            doSomething()
        }
    }

    /**
     * Prices one product from a book. toInt throws NumberFormatException on the caller's thread
     * for a non-numeric id, before anything is subscribed. An empty result leaves the product
     * unchanged, but doSomething still runs, as it also does on error.
     */
    override fun productPrice(
        priceBookId: String,
        product: Product,
        doSomething: () -> Unit
    ) {
        mDisposables.add(
            dataManager.selectPriceList(priceBookId.toInt(), product.safeId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                    onNext = {
                        if (it.isNotEmpty()) {
                            val priceItem = it.first()

                            priceItem.apply {
                                // Inside apply, price is the price list item's own price. Unlike
                                // manyProductPrice, no custom or topping total is added here.
                                product.price = price
                                product.priceConfig = priceItem.priceConfigs
                            }
                        }
                        doSomething()

                    },
                    onError = {
                        it.printStackTrace()
                        Timber.e("productPrice onError")
                        doSomething()


                    },
                    onComplete = {
                        Timber.e("productPrice onComplete")


                    }
                )
        )
    }

    /**
     * Keeps only promotions that are in use at the moment of each emission and groups them by
     * product. Kotlin's groupBy returns a LinkedHashMap, which extends java.util.HashMap, so the
     * cast holds.
     */
    private fun loadProductPromotionFromDb() {
        mDisposables.add(
            dataManager.getProductPromotionsFromDb().map { list ->
                list.filter { it.isDuringUse() }.groupBy { it.productId } as HashMap<Int?, List<ProductPromotion>>
            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onNext = {
                        idToProductPromotions = it
                        Timber.e("loadProductPromotionFromDb onNext $it")
                    },
                    onError = {
                        it.printStackTrace()
                    },
                    onComplete = {

                    }
                )
        )
    }

    /**
     * Observable.just runs selectServerEventNonRx right away on the caller's thread, so
     * subscribeOn does not move that query to io. A position counts as in use when its stored
     * content text contains the literal "ProductId", a plain substring check.
     */
    override fun loadUsingPositions(roomId: Int, action: (listAllUsingPosition: List<String>) -> Unit) {
        mDisposables.add(
            Observable.just(dataManager.selectServerEventNonRx(roomId))
                .map { list ->
                    list.map {
                        if (it.jsonContentString.contains("ProductId")) it.position else null
                    }.filterNotNull()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                    onNext = {
                        action(it)
                        Timber.e("loadUsingPositions onNext $it")

                    },
                    onError = {
                        it.printStackTrace()
                        Timber.e("loadUsingPositions onError")

                    },
                    onComplete = {
                        Timber.e("loadUsingPositions onComplete")

                    }

                )
        )
    }


    /**
     * Adds extra group names inside map, which runs on the io thread. Results and errors are
     * ignored, so a failed load leaves listGroupExtra as it was.
     */
    private fun loadExtraToppingFromDb() {
        mDisposables.add(
            dataManager.getExtraFromDb().map { extras ->
                extras.forEach { extra ->
                    extra.extraGroup?.let {
                        if (it.isNotBlank() && !listGroupExtra.contains(it)) {
                            listGroupExtra.add(it)
                        }
                    }
                }
            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onNext = {

                    },
                    onError = {

                    },
                    onComplete = {

                    }
                )
        )
    }

    /**
     * Works out the partner's best group discount before doAction runs. onErrorReturn turns a
     * failed group load into an empty list, so bestDiscount becomes null and doAction still runs.
     * take(1) uses only the first list.
     */
    override fun handlerChoosePartner(partner: Partner, doAction: (partner: Partner) -> Unit) {
        mDisposables.add(
            dataManager.getPartnerGroup(1)
                .onErrorReturn { emptyList() }
                .take(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                    onNext = {
                        Timber.e("handlerChoosePartner onNext")
                        val percentMax = calculateDiscountPartner(partner, it)
                        partner.bestDiscount = percentMax
                        doAction(partner)
                    },
                    onError = {
                        Timber.e("handlerChoosePartner onError")
                        it.printStackTrace()
                    },
                    onComplete = {
                        Timber.e("handlerChoosePartner onComplete")
                    }
                )
        )
    }

    /**
     * Returns null when there are no groups at all, and 0.0 when the partner belongs to none of
     * them. Otherwise it returns the highest ratio among the partner's groups, counting null as
     * 0.0. For member groups with ratios 5.0 and null, and a non-member group with 12.5, the
     * result is 5.0.
     */
    private fun calculateDiscountPartner(partner: Partner, listPartnerGroup: List<PartnerGroup>): Double? {
        if (listPartnerGroup.isEmpty()) return null
        val listGroup = listPartnerGroup.filter { group ->
            partner.partnerGroupMembers.any {
                it.groupId == group.id
            }
        }
        return listGroup.map { it.discountRatio ?: 0.0 }.maxByOrNull { it } ?: 0.0
    }

}
