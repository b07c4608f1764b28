package vn.lordarel.cashiers.data

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import timber.log.Timber
import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.ServerEvents
import vn.lordarel.cashiers.data.realtime.FirebaseRealtimeService
import vn.lordarel.cashiers.data.realtime.RealTimeService
import vn.lordarel.cashiers.data.realtime.SignalRService
import javax.inject.Inject

/**
 * The bound service the screens share (BaseActivity binds it): it holds the realtime connection
 * with the other devices of the branch (Firebase when the shop's settings say so, SignalR
 * otherwise; a kiosk or kitchen, which keeps no link, sends through the server's realtime store as
 * with Firebase), sends the order changes made here, takes in those made elsewhere, and downloads
 * the shop's data.
 */
class CashiersService : Service() {

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var preferencesHelper: PreferencesHelper

    @Inject
    lateinit var notifyFloatingManager: NotifyFloatingManager

    @Inject
    lateinit var bus: EventBus

    private val binder = LocalBinder()
    private val disposables = CompositeDisposable()
    private var realTimeService: RealTimeService? = null
    private var isRestaurantCashier: Boolean? = null

    inner class LocalBinder : Binder() {
        fun getService(): CashiersService = this@CashiersService
    }

    override fun onCreate() {
        super.onCreate()
        CashierApplication[this].applicationComponent.inject(this)
        notifyFloatingManager.initFromService()
    }

    override fun onBind(intent: Intent): IBinder = binder

    override fun onDestroy() {
        disposables.clear()
        realTimeService?.stop()
        realTimeService = null
        super.onDestroy()
    }

    /** The realtime connection the shop's settings ask for; a new one when the setting changed. */
    private fun realTime(): RealTimeService {
        val useFirebase = preferencesHelper.sessionSetting.settings.applyFirebaseRids || dataManager.checkUINotUseSignal()
        val current = realTimeService
        if (current != null && (current is FirebaseRealtimeService) == useFirebase) return current
        current?.stop()
        val created = if (useFirebase) {
            FirebaseRealtimeService(dataManager)
        } else {
            SignalRService(CashierApplication[this], dataManager, preferencesHelper).also { signalR ->
                isRestaurantCashier?.let { signalR.isRestaurantCashier = it }
            }
        }
        realTimeService = created
        return created
    }

    /** Connects (or reconnects) the realtime link when it is down; emits what the link reports. */
    fun checkConnectRealtime(): Observable<Any> =
        realTime().init(::onReceiveServerEvents, ::onReceiveMessages)

    /** Opens the realtime link afresh (after a sync or a branch change); emits what the link reports. */
    fun startRealtime(): Observable<Any> {
        realTimeService?.stop()
        realTimeService = null
        return checkConnectRealtime()
    }

    /** Orders changed on another device: kept unless older than ours, then shown. */
    private fun onReceiveServerEvents(serverEvents: List<ServerEvents>) {
        var changed = false
        serverEvents.forEach { event ->
            event.getJsonContentWrapper(this)
            if (dataManager.updateServerEventTransaction(event)) {
                changed = true
                bus.post(event)
            }
        }
        if (changed) bus.post(BusEvent.UpdateStateRoom())
    }

    /** A notice for the cashier (e.g. a table asks for the bill), shown in the floating bubble. */
    private fun onReceiveMessages(message: String) {
        if (!preferencesHelper.receiveMessageFromServer) return
        Handler(Looper.getMainLooper()).post { notifyFloatingManager.addNotify(message) }
    }

    /**
     * Sends a changed order to the other devices ([isForce]: moves, merges, confirmed orders; every
     * change is sent). While offline it also goes to the cashier device through the LAN sync gateway
     * that login started for the branch (the login builds the components anew). A send that fails
     * marks the order as still to send, for the next start.
     */
    @JvmOverloads
    fun sendMessage(serverEvents: ServerEvents, isForce: Boolean = false) {
        dataManager.updateServerEventSent(serverEvents, false)
        if (!CashierApplication[this].isOnline()) disposables.add(CashierApplication[this].applicationComponent.databaseHelper().dbSyncGateway.send(serverEvents)
            .subscribeOn(Schedulers.io())
            .subscribeBy(onError = { Timber.e("sendMessage through the sync gateway onError ${it.message}") }))
        realTime().sendServerEvent(serverEvents) { failed ->
            dataManager.updateServerEventSent(failed, true)
        }
    }

    /** Sends a notice to the cashier devices. */
    fun sendNotifyMessage(content: String) {
        val signalR = realTimeService as? SignalRService
        if (signalR != null && signalR.sendNotify(content)) return
        disposables.add(
            dataManager.sendNotifyMessage(content)
                .subscribeOn(Schedulers.io())
                .subscribeBy(onError = { Timber.e("sendNotifyMessage onError ${it.message}") })
        )
    }

    /** Whether this device is a restaurant cashier, which receives the notices of the other devices. */
    fun setRestaurantCashier(value: Boolean) {
        isRestaurantCashier = value
        (realTimeService as? SignalRService)?.isRestaurantCashier = value
    }

    /**
     * Downloads the shop's data and replaces what is kept on this device: categories, products,
     * tables, toppings, promotions and customers, and with [isAuthor] (a refresh the user asked
     * for) the price books and their prices too. Emits each part as it is kept, then opens the
     * realtime link if it is not open (after a login nothing else opens it before the main screen's
     * first ping, 15 s on, and an order sent while it is closed never reaches the server).
     */
    fun syncAllData(isAuthor: Boolean = false): Observable<Any> {
        val parts = mutableListOf<Observable<out Any>>(
            dataManager.syncCategories(),
            dataManager.syncProducts(),
            dataManager.syncRooms(),
            dataManager.syncExtra(),
            dataManager.syncProductPromotion(),
            dataManager.syncPartners()
        )
        if (isAuthor) {
            parts.add(dataManager.syncPriceBookTreeView())
            parts.add(dataManager.syncPriceBook())
        }
        return Observable.concat(parts.map { it.cast(Any::class.java) })
            .doOnComplete { dataManager.getInitData() }
            .concatWith(Observable.defer { checkConnectRealtime().take(1) })
    }
}
