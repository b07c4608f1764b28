/*
 * Keeps process-wide state for the cashier app. The Dagger component is built when the object is
 * constructed, and onCreate then injects the fields, connects one printer service chosen by device
 * and preloads three sounds. Other code reaches the instance through the companion get or the
 * static printers list, and shares the flags and print queues held here. It also calls the send
 * methods, which post EventBus events only while offline. The injected fields and printers work
 * only after onCreate has run.
 */
package vn.lordarel.cashiers

import android.app.Application
import android.content.Context
import android.media.AudioManager
import android.media.SoundPool
import android.os.Build
import androidx.appcompat.app.AppCompatDelegate
import androidx.multidex.MultiDex
import com.cylevan.btoast.BToast
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.local.SyncGatewayOffline
import vn.lordarel.cashiers.data.model.QueueDataPrint
import vn.lordarel.cashiers.data.model.SendServeEntities
import vn.lordarel.cashiers.data.model.ServeChangeTableEntities
import vn.lordarel.cashiers.data.model.ServerEvents
import vn.lordarel.cashiers.injection.component.ApplicationComponent
import vn.lordarel.cashiers.injection.component.DaggerApplicationComponent
import vn.lordarel.cashiers.injection.modul.ApiModule
import vn.lordarel.cashiers.injection.modul.ApplicationModule
import vn.lordarel.cashiers.injection.modul.DataModule
import vn.lordarel.cashiers.injection.modul.DbModule
import vn.lordarel.cashiers.print.imin.IminPrintManager
import vn.lordarel.cashiers.print.sunmi.utils.AidlUtil
import vn.lordarel.cashiers.print.sunmi.utils.K1AidlUtil
import vn.lordarel.cashiers.data.model.KitchenPrinter
import vn.lordarel.cashiers.util.algorithm.Queue

class CashierApplication : Application() {

    /**
     * Filled by applicationComponent.inject in onCreate; reading any of these four lateinit fields
     * before that throws.
     */
    @Inject
    lateinit var eventBus: EventBus
    @Inject
    lateinit var dataManager: DataManager
    @Inject
    lateinit var preferencesHelper: PreferencesHelper
    @Inject
    lateinit var syncGatewayOffline: SyncGatewayOffline

    /**
     * Renames the JVM getter so it does not clash with the isOnline() function below, which would
     * have the same signature.
     */
    @get:JvmName("isOnlineValue")
    var isOnline = true
    var isLogin = false
    var isPrinting = false
    var showNavigationBar = true
    var keepScreenOn = true
    var isNewestVersion = true
    var receiveSignalR = true
    var startSecondPresent: Float = 0f

    /**
     * Mutable print state kept on the application object, so it lasts as long as the process
     * rather than any single screen.
     */
    var queuePrint = Queue<QueueDataPrint>(mutableListOf())
    var listPrintBack: MutableList<QueueDataPrint> = mutableListOf<QueueDataPrint>()
    var applicationComponent: ApplicationComponent

    /**
     * At most two sounds play at once; a third play call stops the lowest-priority stream.
     */
    private val soundPool: SoundPool = SoundPool(2, AudioManager.STREAM_MUSIC, 0)

    init {
        // Runs during construction, before attachBaseContext and onCreate, so the component
        // already exists when inject is called.
        applicationComponent = DaggerApplicationComponent.builder()
                .applicationModule(ApplicationModule(this))
                .dataModule(DataModule())
                .apiModule(ApiModule())
                .dbModule(DbModule())
                .build()
    }

    /** The same flag for the callers that ask it as a call. */
    fun isOnline(): Boolean = isOnline

    companion object {
        operator fun get(context: Context): CashierApplication {
            // Throws ClassCastException if the application context is not a CashierApplication.
            return context.applicationContext as CashierApplication
        }

        /**
         * Set in onCreate only after injection, so printers returns an empty list until then.
         */
        private var current: CashierApplication? = null

        /** The kitchen and bar printers set up on this device (Printer365.kitchenPrinters). */
        val printers: List<KitchenPrinter>
            get() = current?.preferencesHelper?.printerSetting?.kitchenPrinters() ?: emptyList()
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        // The iMin check runs first, so an iMin device whose model is K1 still uses the iMin
        // service.
        if (IminPrintManager.getInstance().isIminDevice()) {
            IminPrintManager.getInstance().connectPrinterService(this);
        } else if (Build.MODEL == "K1") {
            K1AidlUtil.getInstance().connectPrinterService(this);
        } else {
            AidlUtil.getInstance().connectPrinterService(this);
        }

        // Must come before register and the calls below, which all read the injected fields.
        applicationComponent.inject(this)
        current = this
        eventBus.register(this)
        syncGatewayOffline.enableLogging()
        playSoundInit()
        BToast.init(this)

    }

    fun sendSyncGateway(serverEvent: ServerEvents) {
        // While online the event is dropped; nothing is queued for later.
        if (!isOnline)
            eventBus.post(BusEvent.SyncGatewayUpdate(serverEvent))
    }

    fun sendWaitForConfirmOffline(sendServeEntities: SendServeEntities) {
        if (!isOnline)
            eventBus.post(BusEvent.WaitForConfirmOffline(sendServeEntities))
    }

    fun sendChangeTableOffline(changeTableEntities: ServeChangeTableEntities) {
        if (!isOnline)
            eventBus.post(BusEvent.ChangeTableOffline(changeTableEntities))
    }

    fun playSoundPay() {
        // Pay and notification sounds share the notificationsPay setting; the message sound
        // ignores it.
        if(!preferencesHelper.notificationsPay)
            return

        soundPool.play(1, 1F, 1F, 10, 0, 1F)
    }

    fun playSoundNotification() {
        if(!preferencesHelper.notificationsPay)
            return

        soundPool.play(2, 1F, 1F, 10, 0, 1F)
    }

    fun playSoundMessage() {
        soundPool.play(3, 1F, 1F, 10, 0, 1F)
    }

    // Sound ids follow load order: 1 = audio, 2 = definite, 3 = message
    private fun playSoundInit() {
        soundPool.load(this, R.raw.audio, 1);
        soundPool.load(this, R.raw.definite, 1);
        soundPool.load(this, R.raw.message, 1);
    }

    private fun playSoundRelease() {
        soundPool.release();
    }


    @Subscribe
    fun onAuthenticationError(event: BusEvent.AuthenticationError) {

    }

}
