/*
 * MainPresenter drives the main screen by connecting its view, which is cast to BaseActivity where
 * needed, to DataManager, DatabaseHelper, PreferencesHelper and the ticket printers. Nearly every
 * method builds an RxJava chain that runs on a background scheduler, delivers results on the main
 * thread and adds its subscription to mDisposables, which detachView clears. attachView must run
 * first, because it marks the app as logged in and starts the periodic push of offline room
 * history. The online flag in CashierApplication is set by ping and read before anything is sent,
 * so sending depends on the latest ping result. The largest flow, loadWaitForConfirmationAll,
 * turns pending kitchen confirmations into per-table server events with repriced items and
 * promotions, sends and stores them, then prints one kitchen ticket per printer and table.
 */
package vn.lordarel.cashiers.ui.main

import android.content.Context
import android.telephony.TelephonyManager
import android.view.View
import androidx.lifecycle.MutableLiveData
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.text.ParseException
import java.util.Date
import java.util.UUID
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import timber.log.Timber
import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.CashiersService
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.local.DatabaseHelper
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.Account
import vn.lordarel.cashiers.data.model.Banner
import vn.lordarel.cashiers.data.model.ChangeTable
import vn.lordarel.cashiers.data.model.HandlerWaitConfirmation
import vn.lordarel.cashiers.data.model.JsonContent
import vn.lordarel.cashiers.data.model.PrintCook
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.data.model.RoomHistoryPush
import vn.lordarel.cashiers.data.model.SendDataChangePartner
import vn.lordarel.cashiers.data.model.SendInformationQRCode
import vn.lordarel.cashiers.data.model.ServerEvents
import vn.lordarel.cashiers.data.model.Shop
import vn.lordarel.cashiers.data.model.SlideShow
import vn.lordarel.cashiers.data.model.WaitForConfirmation
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.injection.ConfigPersistent
import vn.lordarel.cashiers.print.EscPosManager
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.util.extension.convertTimeZoneToDateTimeGMT
import vn.lordarel.cashiers.util.extension.convertToStringTimestampFormat
import vn.lordarel.cashiers.util.extension.convertToTimeZone
import vn.lordarel.cashiers.util.extension.loadBitmapFromWeb
import vn.lordarel.cashiers.util.extension.numberFormat
import vn.lordarel.cashiers.util.extension.roundDownUnitK
import vn.lordarel.cashiers.util.extension.toStringBase64

/**
 * Every dependency arrives through the injected constructor. The context is cast to
 * CashierApplication in several methods, so it must be the application instance or those casts
 * throw ClassCastException.
 */
@ConfigPersistent
class MainPresenter @Inject constructor(var mDataManager: DataManager,
                                        private val mDatabaseHelper: DatabaseHelper,
                                        val preferencesHelper: PreferencesHelper,
                                        private val escPosManager: EscPosManager,
                                        private val bus: EventBus,
                                        @param:ApplicationContext val context: Context)
    : MainContract.Presenter() {

    var dateFrom: String = ""
    var dateTo: String = ""
    /**
     * Created on first use. clear() in detachView cancels every stream added here, including the
     * endless interval streams, and leaves the container open for new subscriptions after a later
     * attachView.
     */
    private val mDisposables: CompositeDisposable by lazy {
        CompositeDisposable()
    }

    /**
     * Created once, on first access, and then reused, so every expiry check compares against that
     * same instant rather than against the current time.
     */
    private val mDate: Date by lazy {
        Date()
    }
    val liveData = MutableLiveData<String>()

    /**
     * The view is cast on every access, so this throws if the attached view is not a BaseActivity;
     * only printTemp in loadWaitForConfirmationAll reads it.
     */
    private val baseActivity: BaseActivity
        get() = view as BaseActivity

    /**
     * super runs first so the view is attached before the offline room-history push starts and
     * before the application-wide login flag is raised.
     */
    override fun attachView(view: MainContract.View) {
        super.attachView(view)
        (context as CashierApplication).isLogin = true
        pushOfflineRoomHistory()
    }

    /**
     * The login flag is lowered before the view detaches. Clearing the disposables afterwards
     * stops the ping and history-push intervals, which would otherwise keep firing with no view.
     */
    override fun detachView() {
        (context as CashierApplication).isLogin = false
        super.detachView()
        mDisposables.clear()
    }

    override fun clearCacheData() {
        mDataManager.clearCacheData()
    }

    override fun getCurrentUserName(): String? {
        return mDataManager.currentUserName
    }

    override fun getCurrentRetailerName(): String? {
        return mDataManager.currentRetailerName
    }

    override fun isTelephonyEnabled(): Boolean {
        // Only SIM_STATE_READY counts as enabled, so absent, locked or unknown SIM states all
        // return false; the !! throws if the system returns no telephony service.
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE)!! as TelephonyManager
        return telephonyManager.simState == TelephonyManager.SIM_STATE_READY
    }

    /**
     * The first tick arrives 15 seconds after subscribing and then every 15 seconds. When the
     * activity's service is initialised, each tick is replaced by the realtime connection check;
     * otherwise the tick count passes through unchanged. Because flatMap is used, a slow check
     * does not block later ticks, and their results can interleave.
     */
    override fun pingSession(activity: BaseActivity) {
        val observable = Observable.interval(15, TimeUnit.SECONDS)
                .flatMap {
                    if (activity.checkServiceInit()) {
                        activity.cashiersService.checkConnectRealtime()
                    } else {
                        Observable.just(it)
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
        // DataManager.handlerTypeScreen receives three handlers, check, refresh and empty, each
        // built from the emitted value, and it chooses which one runs. An error ends the interval
        // for good. The error log message evaluates view.showNetworkStatus(2) while the string is
        // built, so that status appears as a side effect.
        mDisposables.add(observable.subscribeBy(
                onNext = {
                    Timber.e("pingSession onNext")
                    mDataManager.handlerTypeScreen(PingSessionCheckAction(it, activity, this),
                            PingSessionRefreshAction(this, it, activity), PingSessionEmptyAction)
                },
                onError = {
                    it.printStackTrace()
                    Timber.e("pingSession onError ${view.showNetworkStatus(2)}")

                },
                onComplete = {})
        )
    }

    /**
     * A null argument means every pending table change is read from DataManager. A given list is
     * emitted as one item, so both sources feed the same list-shaped pipeline.
     */
    override fun changeTableOffline(changeTables: List<ChangeTable>?) {
        val observable = if (changeTables == null) {
            mDataManager.changeTableConfirmationAll()
        } else {
            Observable.fromArray(changeTables)
        }
        // Both variables are captured by the lambdas below. lastServerEvent always holds the
        // previous emission's event, so handlerDataPrinter skips a change whose event equals the
        // one just handled.
        var lastServerEvent = ServerEvents()
        var isChange = false
        // Example: the input [A1, B1, A2], where the letter is the table key, is reduced to [A2,
        // B1]. Each remaining change is applied offline, and the resulting server events are
        // upserted. Between stages every item travels as a two-element list [ChangeTable, result],
        // so the original change stays beside its result; this is why later stages cast by index.
        mDisposables.add(observable
                // keep only the latest change per table
                .map { list -> list.groupBy { it.key }.map { it.value.last() } }
                .flatMapIterable { it }
                .flatMap { changeTable ->
                    mDataManager.changeTableOffline(changeTable)
                            .map { listOf(changeTable, it) }
                }
                .flatMap { list ->
                    mDataManager.insertOrUpdateServerEventWhenChangTable(list[1] as List<ServerEvents>) {}
                            .map {
                                // The action code is written onto the upserted event before it is
                                // sent or printed, so both the message and the comparison in
                                // handlerDataPrinter see it.
                                it.jsonContent.action = "A:TTO"
                                listOf(list[0], it)
                            }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                        onNext = { list ->
                            Timber.e("changeTableOffline onNext")
                            if ((context.applicationContext as CashierApplication).isOnline) {
                                // The event is sent only while the app is flagged online. The
                                // transfer print and the lastServerEvent update below still run
                                // when offline.
                                view.sendMessageNow(list[1] as ServerEvents)
                            }
                            isChange = true
                            handlerDataPrinter(list[0] as ChangeTable, list[1] as ServerEvents, lastServerEvent) {
                                Timber.e("changeTableOffline $it")
                            }
                            lastServerEvent = list[1] as ServerEvents
                        },
                        onError = { throwable ->
                            throwable.printStackTrace()
                        },
                        onComplete = {
                            Timber.e("changeTableOffline onComplete $isChange")
                        }))
    }

    /**
     * The comparison uses ServerEvents' equals. Otherwise the change is mapped into a print model.
     * Then the old room is notified with the localised transfer title plus " => new room", the
     * action receives a summary such as "Room 1 [2] => Room 4 [1]", and the transfer ticket is
     * printed. Unlike most chains in this class, this subscription runs on a new thread and is not
     * added to mDisposables.
     */
    private fun handlerDataPrinter(changeTable: ChangeTable, serverEvents: ServerEvents, lastServerEvent: ServerEvents?, action: (String) -> Unit) {
        if (serverEvents == lastServerEvent)
            return
        mDataManager.mapToPrintChangTable(changeTable, serverEvents.jsonContent.orderDetails)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                        onNext = {
                            paymentSendMessage(it.roomName, context.getString(R.string.chuyen_ban) + " => "
                                    + it.newRoomName)
                            Timber.e("handlerDataPrinter onNext")
                            action(it.roomName + " [" + it.pos + "]" + " => " + it.newRoomName + " [" + it.newPos + "]")
                            // print the table transfer
                            view.printServ.startActionPrintTransform(context, preferencesHelper, it)
                        },
                        onError = {
                            it.printStackTrace()
                        },
                        onComplete = {})
    }

    internal fun paymentSendMessage(tableName: String?, title: String?) {
        // When offline this returns at once and nothing is queued for later, so the message is
        // dropped.
        if (!(context.applicationContext as CashierApplication).isOnline) return
        mDataManager.paymentSendMessage(tableName, title)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                        onComplete = {},
                        onError = {
                            it.printStackTrace()
                        })
                .also {
                    mDisposables.add(it)
                }
    }

    /**
     * Every onNext and onComplete sets the application online and shows status 0. Any error sets
     * it offline and shows status 1. All later sends check this flag, so it changes their
     * behaviour until the next ping.
     */
    override fun ping(activity: BaseActivity) {
        val observable = mDataManager.ping()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
        mDisposables.add(observable.subscribeBy(
                onNext = {
                    Timber.e("ping onNext ")
                    (context as CashierApplication).isOnline = true
                    activity.showNetworkStatus(0)

                },
                onError = {
                    it.printStackTrace()
                    Timber.e("ping onError ${Unit}")
                    (context as CashierApplication).isOnline = false
                    activity.showNetworkStatus(1)
                },
                onComplete = {
                    Timber.e("ping onComplete")
                    (context as CashierApplication).isOnline = true
                    activity.showNetworkStatus(0)
                })
        )
    }

    /**
     * Each emission is passed to the activity together with this presenter, which lets the
     * activity call back into it.
     */
    override fun checkWaitForConfirmation(activity: BaseActivity) {
        val observable = mDataManager.waitForConfirmation(activity)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
        mDisposables.add(observable.subscribeBy(
                onNext = {
                    activity.checkWaitForConfirmation(it, this)
                },
                onError = {
                    it.printStackTrace()
                },
                onComplete = {}))
    }

    /**
     * The literal "unlimited" means the retailer never expires. Any other value is parsed, which
     * may throw ParseException, and is moved back seven hours before it is compared with mDate.
     * Date's lenient hour setter rolls over, so a parsed hour of 3 becomes hour 20 of the previous
     * day.
     */
    @Throws(ParseException::class)
    private fun checkDate() {

        val expiryDate = preferencesHelper.currentRetailer.expiryDate
        if (expiryDate != "unlimited") {
            val date = expiryDate.convertTimeZoneToDateTimeGMT()
            date.hours = date.hours - 7
            if (mDate.after(date)) {
                view.expiryDate()
            }
        }
    }

    /**
     * The chain reads every waiting confirmation, adds copies for extra printers, updates or
     * creates one server event per table, sends and stores those events, and finally emits print
     * jobs. listRoomName, isSendMessage and isSendMessage2 are captured state. isSendMessage
     * records that some table's event was new or empty. isSendMessage2 becomes true once a ticket
     * has printed while that flag was set, and it decides whether rooms are notified on
     * completion.
     */
    override fun loadWaitForConfirmationAll(cashiersService: CashiersService) {
        var listRoomName = emptyList<String>()
        var isSendMessage = false
        var isSendMessage2 = false
        val observable = mDataManager.waitForConfirmationAll(context)
                .map {
                    // groupBy keeps insertion order, so this yields each distinct room name in the
                    // order it first appears.
                    listRoomName = it.asSequence().groupBy { it.roomName }.entries.map { it.key }
                    it.forEach {
                        // Rows with a null or empty printer are given the fixed default printer
                        // name, so each row has a printer key when tickets are grouped later.
                        if (it.printer.isNullOrEmpty()) {
                            it.printer = "KitchenA"
                        }
                    }
                    it
                }
                .map { waitForConfirmation ->
                    val newPrinterList = mutableListOf<WaitForConfirmation>()
                    waitForConfirmation.forEach {
                        if (!it.secondPrinter.isNullOrEmpty()) {
                            newPrinterList.add(it.copy(printer = it.secondPrinter ?: "", printOnly = true))
                        }
                    }
                    val newPrinterList3 = mutableListOf<WaitForConfirmation>()
                    waitForConfirmation.forEach {
                        if (!it.printer3.isNullOrEmpty()) {
                            newPrinterList3.add(it.copy(printer = it.printer3 ?: "", printOnly = true))
                        }
                    }
                    val newPrinterList4 = mutableListOf<WaitForConfirmation>()
                    waitForConfirmation.forEach {
                        if (!it.printer4.isNullOrEmpty()) {
                            newPrinterList4.add(it.copy(printer = it.printer4 ?: "", printOnly = true))
                        }
                    }
                    val newPrinterList5 = mutableListOf<WaitForConfirmation>()
                    waitForConfirmation.forEach {
                        if (!it.printer5.isNullOrEmpty()) {
                            newPrinterList5.add(it.copy(printer = it.printer5 ?: "", printOnly = true))
                        }
                    }
                    val newList = waitForConfirmation.toMutableList()

                    if (newPrinterList.isNotEmpty()) {
                        newList.addAll(newPrinterList)
                    }

                    if (newPrinterList3.isNotEmpty()) {
                        newList.addAll(newPrinterList3)
                    }

                    if (newPrinterList4.isNotEmpty()) {
                        newList.addAll(newPrinterList4)
                    }

                    if (newPrinterList5.isNotEmpty()) {
                        newList.addAll(newPrinterList5)
                    }
                    newList
                }
                .map { waitForConfirmation ->
                    val serverEvents = waitForConfirmation.filter { !it.printOnly }
                            .map { Pair(it.roomId, it.position) }
                            .distinct()
                            .map {
                                val existingServerEvent: ServerEvents
                                // This blocks the worker thread until the lookup, which runs on a
                                // new thread, emits. If the lookup completes without emitting,
                                // blockingFirst throws, and the whole chain fails with no tickets
                                // printed.
                                val listServerEvent = mDataManager.getServerEvent(it.first, it.second)
                                        .take(1)
                                        .subscribeOn(Schedulers.newThread())
                                        .blockingFirst()
                                if (listServerEvent.isNotEmpty()) {
                                    existingServerEvent = listServerEvent.first().also {
                                        // An existing event with no order lines is reopened: its
                                        // active date is reset to now, and the table counts as
                                        // newly opened for the room notification.
                                        if (it.jsonContent.orderDetails.isEmpty()) {
                                            it.jsonContent.activeDate = Date().convertToTimeZone()
                                            isSendMessage = true
                                        }
                                    }
                                } else {
                                    // A missing event is created with a random id, a row key of
                                    // "roomId_position", the DataManager partition key, and a
                                    // timestamp and ETag-style string both built from the current
                                    // time.
                                    isSendMessage = true
                                    val newId = UUID.randomUUID().toString()
                                    val jsonContent = JsonContent(id = newId, roomId = it.first, pos = it.second, activeDate = Date().convertToTimeZone())
                                    existingServerEvent = ServerEvents(
                                            it.first,
                                            it.second,
                                            1,
                                            jsonContent.toString(),
                                            mDataManager.partitionKey,
                                            "${it.first}_${it.second}",
                                            Date().convertToStringTimestampFormat(),
                                            "W/\"datetime'" + Date().convertToTimeZone() + "'\"",
                                            jsonContent = jsonContent)
                                }
                                existingServerEvent
                            }.groupBy {
                                Pair(it.roomId, it.position)
                            }
                    // Each distinct product id of the real rows is read from the local database,
                    // with a null id looked up as 0. .first() throws if the product list is empty,
                    // and that fails the chain. The result is keyed by safeId.
                    val products = waitForConfirmation.filter { !it.printOnly }.asSequence()
                            .map { it.productId }
                            .distinct()
                            .map {
                                mDatabaseHelper.getProduct(it ?: 0, "")
                                        .subscribeOn(Schedulers.newThread())
                                        .take(1)
                                        .blockingFirst()
                                        .first()
                            }.groupBy {
                                it.safeId
                            }
                    // Server events are built and sent only when both lookups found something. The
                    // ticket-building step below runs either way.
                    if (serverEvents.isNotEmpty() && products.isNotEmpty()) {
                        val autoPrintTempFromServed = preferencesHelper.autoPrintTempFromServed
                        val handler = HandlerWaitConfirmation(waitForConfirmation, serverEvents, products, autoPrintTempFromServed)
                        // Each event that handlerNewServerEvent returns is repriced, given
                        // promotions, stamped with an action code and sent. Its jsonContentString
                        // is then regenerated from the modified jsonContent, so the stored string
                        // matches what was sent.
                        val newServerEvents = handler.handlerNewServerEvent(cashiersService).map { serverEvent ->
                            // update prices from the price book
                            val productIds = serverEvent.jsonContent.orderDetails.map { it.safeId }
                            val safePriceBookId = serverEvent.jsonContent.safePriceBookId
                            val sendDataChangePartner = SendDataChangePartner(safePriceBookId, productIds)
                            // Repricing happens only for a positive price book id and waits,
                            // blocking, for one price list from the server.
                            if (safePriceBookId > 0) {
                                mDataManager.manyProductPrice(safePriceBookId, sendDataChangePartner)
                                        .map {
                                            it.priceList
                                        }
                                        .map { listPrice ->
                                            serverEvent.jsonContent.orderDetails.forEach { itPriceProduct ->
                                                if (itPriceProduct.isPromotion) return@forEach
                                                when (itPriceProduct.isLargeUnit) {
                                                    // Every non-promotion line first goes back to its base or
                                                    // large-unit price plus toppings. Lines marked
                                                    // isCheckPriceServer then take the server price, and
                                                    // their discount ratio is cleared.
                                                    true -> itPriceProduct.price = itPriceProduct.priceLargeUnit + itPriceProduct.totalTopping
                                                    false -> itPriceProduct.price = itPriceProduct.unitPrice + itPriceProduct.totalTopping
                                                }
                                                // Example: a non-large-unit line with unitPrice 20
                                                // and toppings 5 is first reset to 25. If it is
                                                // marked for server pricing and the price book lists
                                                // 18 for it, the price becomes 23 and discountRatio
                                                // becomes 0. When several entries share a productId,
                                                // the last one wins. Promotion lines are left
                                                // untouched.
                                                if (itPriceProduct.isCheckPriceServer) {
                                                    listPrice.forEach { itProduct ->
                                                        if (itProduct.productId == itPriceProduct.id) {
                                                            when (itPriceProduct.isLargeUnit) {
                                                                true -> itPriceProduct.price = itProduct.priceLargeUnit + itPriceProduct.totalTopping
                                                                false -> itPriceProduct.price = itProduct.price + itPriceProduct.totalTopping
                                                            }
                                                            itPriceProduct.discountRatio = 0.0
                                                        }
                                                    }
                                                }
                                            }
                                            serverEvent
                                        }
                                        .subscribeOn(Schedulers.newThread())
                                        .blockingFirst()
                            }

                            // auto add and update products promotions
                            checkAndUpdatePromotions(handler, serverEvent)

                            // send the updated server event
                            serverEvent.jsonContent.action = "A:RFO"
                            cashiersService.sendMessage(serverEvent.copy(), true)

                            serverEvent.jsonContentString = serverEvent.jsonContent.toString()
                            serverEvent
                        }
                        // Waits for the upsert's first emission and passes each event to the
                        // callback for sending, so storage finishes before tickets are built.
                        mDataManager.insertOrUpdateServerEvent(newServerEvents) {
                            cashiersService.sendMessage(it, true)
                        }.blockingFirst()

                        // update product from confirm
                        waitForConfirmation.forEach { waitConfirm ->
                            products[waitConfirm.productId]?.firstOrNull()?.let { productFromData ->
                                waitConfirm.mergeProduct(productFromData)
                            }
                        }
                        // auto print temps
                        if (autoPrintTempFromServed) {
                            // The flag read once before HandlerWaitConfirmation was built also
                            // decides this, so both see the same value within one run.
                            handler.printTemp(baseActivity, preferencesHelper, escPosManager)
                        }
                    }
                    // With combined tickets, rows are grouped by printer and then by table, giving
                    // one PrintCook per (printer, table). roomName comes from the first row with
                    // one, orderCode from the first row with a non-empty code, and serveByName
                    // from the last row. Example: two rows for table (5,1) and one for (6,1) on
                    // KitchenA, plus a Bar copy for (5,1), give three tickets.
                    if (!preferencesHelper.printCookSeparateMenu) {
                        waitForConfirmation.groupBy { it.printer }.map { group ->
                            group.value.groupBy { Pair(it.roomId, it.position) }.map { item ->
                                var serveByName = ""
                                var roomName = ""
                                var orderCode = ""
                                val products = item.value.map { product ->
                                    if (orderCode.isNullOrEmpty()) {
                                        orderCode = product.orderCode ?: ""
                                    }
                                    serveByName = product.servebyName
                                    if (roomName.isEmpty()) {
                                        roomName = product.roomName
                                    }
                                    product.convertToProduct()
                                }
                                PrintCook(roomName, item.key.second, "", "", serveByName, orderCode = orderCode, listProduct = products)
                            }
                        }
                    } else {
                        // With separate tickets, every row becomes its own ticket. Each ticket is
                        // wrapped in a one-item list, so both branches return a list of lists,
                        // which the two flatMapIterable calls flatten into single PrintCook
                        // emissions.
                        waitForConfirmation.map { product ->
                            listOf(PrintCook(product.roomName, product.position, "", "", product.servebyName, orderCode = product.orderCode
                                    ?: "", listProduct = listOf(product.convertToProduct())))
                        }
                    }
                }
                .flatMapIterable { it }
                .flatMapIterable { it }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
        // Tickets print one by one on the main thread. Rooms are notified, each with an empty
        // title, only after the stream completes and only if a ticket printed while a table was
        // new or reopened. An error stops printing and sends no notifications.
        mDisposables.add(observable.subscribeBy(
                onNext = { printCook ->
                    Timber.e("loadWaitForConfirmationAll onNext")
                    if (isSendMessage) {
                        isSendMessage2 = true
                    }
                    view.printServ.startActionPrintCookV2(context, preferencesHelper, printCook)
                },
                onComplete = {
                    Timber.e("loadWaitForConfirmationAll onComplete $listRoomName")
                    if (isSendMessage2) {
                        listRoomName.forEach { roomName ->
                            paymentSendMessage(roomName, "")
                        }
                    }
                },
                onError = {
                    it.printStackTrace()
                }))
    }

    /**
     * Promotions are computed from the handler's rows for this event's rowKey. Non-promotion rows
     * are grouped by product id. For each rule, the quantities of rows whose large-unit flag
     * matches the rule are summed. When the rule's productId equals the group key and the sum
     * reaches quantityCondition, the ratio sum / quantityCondition is passed through
     * roundDownUnitK and multiplied by quantityPromotion; for example, 7 ordered against a
     * condition of 3 gives a ratio of 2.333 before that rounding.
     */
    private fun checkAndUpdatePromotions(handler: HandlerWaitConfirmation, serverEvents: ServerEvents) {
        val productPromotions = mDataManager.mProductPromotions
        if (productPromotions.isEmpty())
            return
        val currentProducts = handler.rowKeyProducts[serverEvents.rowKey]
        if (currentProducts.isNullOrEmpty())
            return
        val promotions = mutableListOf<Product>()
        currentProducts.filter { !it.isPromotion }.groupBy { it.safeId }.forEach { entry ->
            productPromotions.forEach { promotion ->
                var quantity = 0.0
                entry.value.filter { promotion.isLargeUnit == it.isLargeUnit }.forEach {
                    quantity += it.quantity
                }
                if (promotion.productId == entry.key && quantity >= promotion.quantityCondition) {
                    val quantityPromotion = (quantity / promotion.quantityCondition).roundDownUnitK() * promotion.quantityPromotion
                    val comment = String.format(context.getString(R.string.ff1s_khuyen_mai), quantity.numberFormat(), entry.value[0].nameDisplay, quantityPromotion.numberFormat())
                    // The added line is a copy of the rule's promotion product with the computed
                    // quantity, the promotion price, the promotion's large-unit flag and a
                    // localised description built from the ordered quantity and the product name.
                    promotions.add(promotion.promotion.copy(description = comment, quantity = quantityPromotion, price = promotion.pricePromotion, isLargeUnit = promotion.productPromotionIsLargeUnit))
                }
            }
        }
        if (promotions.isEmpty())
            return
        // Promotion lines are appended to a new list that replaces orderDetails. Lines already in
        // the event are kept as they are.
        val updateOrderDetail = serverEvents.jsonContent.orderDetails.toMutableList()
        updateOrderDetail.addAll(promotions)
        serverEvents.jsonContent.orderDetails = updateOrderDetail
    }

    override fun loadOfflineData() {
        // Emits the number of offline payment records fetched with -1; an empty list gives 0. If
        // the read fails, the error log string calls updateCloudOffline(0), so the view shows 0.
        val observable = mDataManager.getOfflinePayData(-1)
                .map {
                    when (it.isEmpty()) {
                        true -> 0
                        else -> it.size
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
        mDisposables.add(observable.subscribeBy(
                onNext = {
                    Timber.e("loadOfflineData onNext")
                    view.updateCloudOffline(it)
                },
                onError = {
                    it.printStackTrace()
                    Timber.e("loadOfflineData onError ${view.updateCloudOffline(0)}")
                },
                onComplete = {}))
    }

    /**
     * Shows the branch chooser with the full list. On failure, the internet warning is shown
     * through the evaluation of the log string.
     */
    override fun getBranchs() {
        val observable = mDataManager.branchs
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
        mDisposables.add(observable.subscribeBy(
                onError = {
                    it.printStackTrace()
                    Timber.e("getBranchs onError ${view.showMessageCheckInternet()}")
                },
                onNext = {
                    Timber.e("getBranchs onNext ")
                    view.showDialogChooseBranch(it)
                },
                onComplete = {}))
    }

    /**
     * first{} throws when no branch has branchId. That error is only logged, so the stored branch
     * name and the view stay unchanged. The more-branches icon, shown for two or more branches, is
     * applied in onComplete, so it is updated only when the stream completes.
     */
    override fun getBranch(branchId: Int) {
        var isShowMoreBranch = false
        val observable = mDataManager.branchs
                .map {
                    isShowMoreBranch = it.size >= 2
                    val branch = it.first { it.id == branchId }
                    branch
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
        mDisposables.add(observable.subscribeBy(
                onError = {
                    it.printStackTrace()
                    Timber.e("getBranch onError $branchId")
                },
                onNext = {
                    Timber.e("getBranch onNext ")
                    preferencesHelper.putCurrentBranchName(it.name)
                    view.updateBranch(it.name)
                },
                onComplete = {
                    Timber.e("getBranch onComplete")
                    view.showImageMoreBranch(isShowMoreBranch)
                }))
    }

    override fun getCurrentBranch() {
        // The stored branch id is used as it stands, so an id missing from the branch list ends in
        // getBranch's error path.
        val currentBranchId = preferencesHelper.currentBranchId
        getBranch(currentBranchId)
    }

    /**
     * The progress indicator is hidden here only on error. On success the view receives
     * setupDataFollowAccount(true, isChangeFieldId) and takes over from there.
     */
    override fun changeBranch(branchId: Int) {
        view.displayProgressLoading(true)
        var isChangeFieldId = false
        val observable = mDataManager.changeBranch(branchId)
                .map {
                    // A fieldId of -1 from the server falls back to the current retailer's fieldId
                    // in the stored session.
                    val fieldId = when (it.fieldId) {
                        -1 -> preferencesHelper.sessionSetting.currentRetailer.fieldId
                        else -> it.fieldId
                    }
                    // Only a change of field stores the new id, switches the stored app id between
                    // two fixed values according to isScreenRestaurant, and raises
                    // isChangeFieldId. The latest-sync marker is cleared on every branch change.
                    if (fieldId != preferencesHelper.fieldIdBranch) {
                        preferencesHelper.putFieldIdBranch(fieldId)
                        when (preferencesHelper.isScreenRestaurant) {
                            true -> preferencesHelper.putAppId("vn.lordarel.cashierspos365")
                            else -> preferencesHelper.putAppId("vn.lordarel.cashierspos365.shop")
                        }
                        isChangeFieldId = true
                    }
                    preferencesHelper.putLatestSync("")
                }
                .map {
                    // Waits for a new session on the worker thread. onNext then stores it, so the
                    // preferences hold the new branch's session before completion.
                    mDataManager.session.blockingFirst()
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
        mDisposables.add(observable.subscribeBy(
                onError = {
                    it.printStackTrace()
                    Timber.e("changeBranch onError ${view.showMessageCheckInternet()}")
                    view.displayProgressLoading(false)
                },
                onNext = {
                    preferencesHelper.putSessionSetting(it)
                },
                onComplete = {
                    Timber.e("changeBranch onComplete")
                    view.setupDataFollowAccount(true, isChangeFieldId)
                }))
    }

    /**
     * Does nothing after showing progress if the view has no service. toList gathers the whole
     * sync into one emission, so the later steps run once, after the sync finishes. Realtime is
     * restarted only for a branch change.
     */
    override fun syncAllData(isChangeBranch: Boolean, isChangeFeildId: Boolean) {
        view.displayProgressLoading(true)
        view.getService()?.let { service ->
            service.syncAllData(true).toList().toObservable()
                    .flatMap {
                        if (isChangeBranch) {
                            service.startRealtime()
                        } else {
                            Observable.just(it)
                        }
                    }.flatMap {
                        mDataManager.session
                    }.map { sessionSetting ->
                        val defaultAccountCash = Account(null, context.getString(R.string.tien_mat))
                        val accounts = sessionSetting.accounts.toMutableList()
                        accounts.add(0, defaultAccountCash)
                        sessionSetting.accounts = accounts
                        preferencesHelper.putSessionSetting(sessionSetting)
                        preferencesHelper.putDifferentPriceByBranch(sessionSetting.settings.differentPriceByWarehouse)
                        preferencesHelper.putDifferentProductByBranch(sessionSetting.settings.differentiatedProductsByWarehouse)
                        // A non-empty logo URL is downloaded on the worker thread, and its size
                        // and base64 form are stored only if a bitmap loads. An empty URL clears
                        // the stored logo.
                        if (sessionSetting.currentRetailer.logo != "") {
                            val bitmapLogo = sessionSetting.currentRetailer.logo.loadBitmapFromWeb(context)
                            if (bitmapLogo != null) {
                                sessionSetting.currentRetailer.updateWidthHeightLogo(bitmapLogo.width, bitmapLogo.height)
                                preferencesHelper.putLogo(bitmapLogo.toStringBase64())
                            }
                        } else {
                            preferencesHelper.putLogo("")
                        }
                    }
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeBy(
                            onNext = {
                                Timber.e("syncAllData = onNext: $it")
                            },
                            onComplete = {
                                Timber.e("syncAllData = onComplete")
                                syncTreeView()
                                mDataManager.getMapServerEvent(true)
                                view.reloadDataWhenChangeBranch()
                                view.displayProgressLoading(false)
                                if (isChangeFeildId) view.changeFieldId()
                            },
                            onError = {
                                Timber.e("syncAllData = onError: $it")
                                view.displayProgressLoading(false)
                            })
                    .run {
                        mDisposables.add(this)
                    }
        }
    }


    /**
     * initFirstDataShop runs whether the price-book sync completes or fails; on failure it is
     * called while the log string is being built.
     */
    private fun syncTreeView() {
        val observable = mDataManager.syncPriceBookTreeView()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
        mDisposables.add(observable.subscribeBy(
                onNext = {
                    Timber.e("syncTreeView onNext")
                },
                onError = {
                    it.printStackTrace()
                    Timber.e("syncTreeView: onError: ${initFirstDataShop()}")

                },
                onComplete = {
                    Timber.e("syncTreeView: onComplete")
                    initFirstDataShop()
                }))
    }


    /**
     * actionDone(false) follows the internet warning on error, and actionDone(true) follows
     * completion. Both run on the main thread.
     */
    override fun updateSingleFeatureConfiguration(sendInformationQRCode: SendInformationQRCode, actionDone: (Boolean) -> Unit) {
        val completable = mDataManager.updateSingleFeatureConfiguration(sendInformationQRCode)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
        mDisposables.add(completable.subscribeBy(
                onError = {
                    Timber.e("updateSingleFeatureConfiguration = onError: $it")
                    view.showMessageCheckInternet()
                    actionDone(false)
                },
                onComplete = {
                    actionDone(true)
                }))
    }

    /**
     * If isBack is true when the 300 ms timer fires, the back confirmation is shown. The flag is
     * reset to false when the timer completes, so each call reacts only to the value the flag has
     * at that moment.
     */
    var isBack = false
    override fun runCheckBack() {
        Observable.timer(300, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                        onNext = {
                            Timber.e("runCheckBack = onComplete")
                            if (isBack) {
                                view.showMessageBackConfirm()
                            }
                        },
                        onError = {
                            it.printStackTrace()
                        },
                        onComplete = {
                            Timber.e("runCheckBack = onComplete")
                            isBack = false
                        }).run { mDisposables.add(this) }
    }

    /**
     * action runs on the main thread whether logout succeeds or fails, so callers can always
     * continue their flow.
     */
    override fun logout(action: () -> Unit) {
        mDataManager.logout()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                        onError = {
                            action()
                        },
                        onComplete = {
                            action()
                        })
    }

    override fun pushOfflineRoomHistory() {
        // The first push attempt comes 1000 seconds after attachView and then every 1000 seconds.
        // With no observeOn, onNext runs off the main thread.
        val observable = Observable.interval(1000, TimeUnit.SECONDS)
                .flatMap { mDataManager.getListOfflineRoomHistory() }
                .flatMap {
                    when (it.isEmpty()) {
                        true -> {
                            // -101 is emitted when there is nothing to push, the device is
                            // offline or the push fails, so the history is kept for the next run.
                            Observable.just(-101)
                        }
                        else -> {
                            when ((context.applicationContext as CashierApplication).isOnline) {
                                // 0 is emitted once the push has completed.
                                true -> mDataManager.pushRoomHistory(RoomHistoryPush(it)).andThen(Observable.just(0)).onErrorReturnItem(-101)
                                else -> Observable.just(-101)
                            }
                        }
                    }
                }.subscribeOn(Schedulers.io())
        mDisposables.add(observable.subscribeBy(
                onNext = {
                    Timber.e("pushOfflineRoomHistory onNext")
                    if (it != -101) {
                        // The stored history is deleted only after a completed push. Every other
                        // outcome keeps it for the next tick.
                        mDataManager.deleteListOfflineRoomHistory()
                    }
                },
                onError = {
                    it.printStackTrace()
                },
                onComplete = {}))
    }

    /**
     * Ids of pending pay results are sent for a status check. Any statuses returned are written
     * back to the database. An empty id list emits one empty list, which leads to false. take(1)
     * ends the chain after its first outcome.
     */
    override fun checkQRCodePayment() {
        mDatabaseHelper.selectPendingPayResult()
                .map {
                    it.map { it.id }
                }
                .flatMap {
                    if (it.isNotEmpty()) {
                        mDataManager.getStatusPayment(it)
                    } else {
                        Observable.fromArray(emptyList())
                    }
                }
                .flatMap {
                    if (it.isNotEmpty()) {
                        mDatabaseHelper.updatePayResult(it)
                    } else {
                        Observable.just(false)
                    }
                }
                .take(1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeBy(
                        onNext = {
                            Timber.e("checkQRCodePayment onNext")

                        },
                        onError = {
                            it.printStackTrace()
                        },
                        onComplete = {})
                .run {
                    mDisposables.add(this)
                }
    }

    /**
     * Six handlers are passed, and DataManager.handlerTypeScreen decides which runs. Two go
     * straight to the main activity. Two first create and insert the default shop server event and
     * then open the main activity. The other two do nothing.
     */
    override fun initFirstDataShop() {
        mDataManager.handlerTypeScreen({
            view.goMainActivity()
        }, {
            view.goMainActivity()
        }, {
            // insertShopServerEvent runs inside flatMap on the io thread, and the main activity
            // opens only after the single insert completes. An error is only printed, so the
            // screen is not opened.
            mDisposables.addAll(Observable.just(Shop.createServerEventDefault(context, mDataManager))
                    .flatMap {
                        Observable.just(mDatabaseHelper.insertShopServerEvent(it))
                    }
                    .take(1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeBy(
                            onError = {
                                it.printStackTrace()
                            },
                            onComplete = {
                                view.goMainActivity()
                            },
                            onNext = {}))
        }, {}, {
            mDisposables.addAll(Observable.just(Shop.createServerEventDefault(context, mDataManager))
                    .flatMap {
                        Observable.just(mDatabaseHelper.insertShopServerEvent(it))
                    }
                    .take(1)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeBy(
                            onError = {
                                it.printStackTrace()
                            },
                            onComplete = {
                                view.goMainActivity()
                            },
                            onNext = {}))
        }, {})
    }

    override fun syncInformation(dialogView: View?) {
        // The print header takes the branch name and the retailer's address and phone, the footer
        // is cleared, and the banner and slideshow are reset by converting fresh default objects
        // to strings and back before the input dialog is shown.
        preferencesHelper.apply {
            putPrintInformationName(currentBranchName)
            putPrintInformationAddress(currentRetailer.address)
            putPrintInformationPhone(currentRetailer.phone)
            putPrintInformationFooter("")
            putBanner(Banner.convertStringToObject(Banner().toString()))
            putSlideShow(SlideShow.convertStringToObject(SlideShow().toString()))
            view.showInputInformationDialog()
        }
    }

    /**
     * The first matching product is copied with its toppings cleared and quantity set to 1. An
     * empty result makes first() throw, so action is not called.
     */
    override fun getProductDefault(productId: Int, action: (Product) -> Unit) {
        val observable = mDataManager.getProduct(productId)
                .take(1)
                .map {
                    it.first()
                }
                .map {
                    it.copy(topping = null, quantity = 1.0)
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        mDisposables.add(observable.subscribeBy(
                onError = {
                    it.printStackTrace()
                },
                onNext = {
                    action(it)
                },
                onComplete = {}))
    }

    fun initOrderMenuItem() {
        // The view receives one showMenuItem call per read permission, in list order, on the main
        // thread.
        val observable = Observable.fromIterable(mDataManager.readPermission)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        mDisposables.add(observable.subscribeBy(
                onNext = {
                    Timber.e("initOrderMenuItem onNext")
                    view.showMenuItem(it)
                },
                onError = {
                    it.printStackTrace()
                },
                onComplete = {}))
    }

    override fun filterOrderByDateFromTo() {

    }

    /**
     * Admins always pass. Other users need DataManager's group check, and a denial shows the
     * permission message before false is returned.
     */
    override fun isReadPermissionFlowGroup(groupName: String?): Boolean {
        var isPermission = true
        if (!preferencesHelper.currentUser.isAdmin &&
                !mDataManager.isReadPermissionFollowGroup(groupName)) {
            isPermission = false
            view.showMessagePermissionFail()
        }
        return isPermission
    }

    /**
     * Same rule as the group check, but the permission id must appear in the read permission list.
     */
    override fun isReadPermissionFlowId(permissionId: String): Boolean {
        var isPermission = true
        if (!preferencesHelper.currentUser.isAdmin &&
                !mDataManager.readPermission.contains(permissionId)) {
            view.showMessagePermissionFail()
            isPermission = false
        }
        return isPermission
    }

    override fun countPendingOrder() {
        // The pending count is the pay results counted in the database plus the size of all
        // offline pay data, read with a blocking call; for example, 2 pending results and 3
        // offline records show 5.
        val observable = mDatabaseHelper.countPayResult()
                .map {
                    it + mDataManager.offlinePayDataAll.blockingFirst().size
                }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
        mDisposables.add(observable.subscribeBy(
                onNext = {
                    Timber.e("countPendingOrder onNext $it")
                    view.showCountPendingOrder(it)
                },
                onError = {
                    it.printStackTrace()
                },
                onComplete = {}))
    }
}
