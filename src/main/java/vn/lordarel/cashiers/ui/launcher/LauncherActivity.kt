/*
 * Splash screen that decides where the app goes after launch. On creation it injects its presenter
 * and USB helper, attaches itself as the presenter's view, starts a service, stores the version
 * check result and asks the presenter to check the session. When the saved printer is a USB
 * printer, it picks a device and requests permission through a broadcast registered in onStart. It
 * then routes by screen type through goToMainActivity, and a flag stops the permission reply from
 * routing a second time.
 */
package vn.lordarel.cashiers.ui.launcher

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import javax.inject.Inject
import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.local.USBHelper
import vn.lordarel.cashiers.print.PrintType
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.kitchen.KitchenActivity
import vn.lordarel.cashiers.ui.login.LoginActivity
import vn.lordarel.cashiers.ui.main.MainActivity
import vn.lordarel.cashiers.ui.retail.RetailActivity
import vn.lordarel.cashiers.ui.selforder.SelfOrderActivity
import vn.lordarel.cashiers.ui.shop.ShopActivity

class LauncherActivity : BaseActivity(), LauncherContract.View {

    @Inject
    lateinit var presenter: LauncherPresenter

    @Inject
    lateinit var usbHelper: USBHelper

    /**
     * Built in onStart, so it must exist before checkUsbPermission requests USB permission; the
     * USB service sends its reply back through this PendingIntent.
     */
    lateinit var mPermissionIntent: PendingIntent

    /**
     * Read by the receiver and set by checkUsbPermission, so routing is started at most once from
     * these two places.
     */
    private var isMainScreenOpened = false
    /**
     * Any USB permission reply, granted or denied, moves on to the main screen unless that already
     * happened, so a denial never leaves the user stuck on the splash.
     */
    private val usbReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if ("com.android.example.USB_PERMISSION" == action) {
                // The lock is the receiver object itself, not the activity, so it only serializes
                // onReceive calls.
                synchronized(this) {
                    if (!isMainScreenOpened) {
                        isMainScreenOpened = true
                        goToMainActivity()
                    }
                }
            }
        }
    }

    override fun createLayout() {
        // Injection must come first, because presenter and usbHelper are lateinit and the
        // presenter is used on the next line.
        getActivityComponent().inject(this)
        presenter.attachView(this)
        setContentView(R.layout.activity_launcher)

    }

    override fun createVariableReload(savedInstanceState: Bundle) {
        super.createVariableReload(savedInstanceState)
    }

    override fun createVariableView() {
        val imgLogoPos365 = findViewById<ImageView>(R.id.imgLogoPos365)
        imgLogoPos365.startAnimation(getAnimation())

        val versionName = findViewById<TextView>(R.id.versionName)
        versionName.text = "1.4.92"
    }

    override fun showPermissionDialog() {

    }

    override fun createVariableNormal() {
        setStartService(true)
        // The version result is kept on the application object rather than on this screen.
        presenter.checkVersion {
           (application as CashierApplication).isNewestVersion = it
        }
        presenter.checkSession(this)
    }

    override fun createVariableStart(savedInstanceState: Bundle?) {

    }

    override fun onStart() {
        super.onStart()

        // setPackage limits the broadcast to this app, and FLAG_MUTABLE lets the USB service add
        // its grant result extras to the intent.
        val permissionIntent = Intent("com.android.example.USB_PERMISSION").setPackage(packageName)
        mPermissionIntent = PendingIntent.getBroadcast(this, 0, permissionIntent, PendingIntent.FLAG_MUTABLE)
        val filter = IntentFilter("com.android.example.USB_PERMISSION")
        // The flags overload exists from API 33, and RECEIVER_NOT_EXPORTED stops other apps from
        // sending this action to the receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(usbReceiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            registerReceiver(usbReceiver, filter)
        }

    }

    override fun goToLoginActivity() {
        val intent = Intent(this, LoginActivity::class.java)
        goToActivity(this, intent, true)
    }

    override fun checkUsbPermission() {
        // The temp printer setting holds the printer type in id and the saved device name in
        // value.
        val cacheUsb = getPreferencesHelper().printerSetting.temp
        // Set before the request so that the permission reply, granted or denied, never routes
        // again; every branch below calls goToMainActivity itself.
        isMainScreenOpened = true
        if (cacheUsb.id == PrintType.USB_PRINT.value) {
            try {
                // The first callback is left empty, and the second receives the connected devices;
                // last() throws if that collection is empty.
                usbHelper.getConnectDevice({

                }, {
                    // The saved device, else the newest connected one, is treated as the printer,
                    // and its name is saved only when it changed, to avoid needless preference writes.
                    val device = it.find { usb -> usb.deviceName == cacheUsb.value } ?: it.last()
                    if (cacheUsb.value != device.deviceName) {
                        getPreferencesHelper().putPrinterSetting(getPreferencesHelper().printerSetting.apply {
                            temp.value = device.deviceName
                        })
                    }
                    usbHelper.getUSBManager().requestPermission(device, mPermissionIntent)
                })

                // Navigation happens right after the request without waiting for the user's
                // answer, so the receiver does not call goToMainActivity again.
                goToMainActivity()
            } catch (e: Exception) {
                // A failure during the device lookup or the request still leads on to routing.
                e.printStackTrace()
                goToMainActivity()
            }
        }else {
            goToMainActivity()
        }
    }

    override fun goToMainActivity() {
        // dataManager picks one of seven callbacks by screen type: the first two open
        // MainActivity, the third self order, the fourth kitchen, the fifth and seventh login, and
        // the sixth shop.
        dataManager.handlerTypeScreen({
            goRestaurant()
        }, {
            goRestaurant()
        }, {
            goSelfOrderActivity()
        }, {
            /// Kitchen
            goKitchen()
        }, {
            goToLoginActivity()
        }, {
            goShop()
        }, {
            goToLoginActivity()
        })


    }

    override fun goRetailActivity() {
        val intent = Intent(this, RetailActivity::class.java)
        goToActivity(this, intent, true)
    }

    override fun onDestroy() {
        // Undoes the registration made in onStart, then detaches the presenter before the base
        // class tears down.
        unregisterReceiver(usbReceiver)
        presenter.detachView()
        super.onDestroy()
    }

    override fun showProgress(isShow: Boolean) {
        val pbWaiting = findViewById<LottieAnimationView>(R.id.progressbar)
        // GONE hides the animation and also frees its layout space.
        pbWaiting.visibility = if (isShow) View.VISIBLE else View.GONE
    }

    override fun goShop() {
        // Navigation waits for the default ServerEvents, whose roomObject goes to ShopActivity
        // under the key bundle_room_object.
        presenter.getOrCreateServerEventDefault {
            val bundle = Bundle()
            bundle.putSerializable("bundle_room_object", it.roomObject)
            val intent = Intent(this, ShopActivity::class.java)
            intent.putExtras(bundle)
            goToActivity(this, intent, true)
        }
    }

    override fun goSelfOrderActivity() {
        // Same flow as goShop, but the roomObject is passed to SelfOrderActivity.
        presenter.getOrCreateServerEventDefault {
            val bundle = Bundle()
            bundle.putSerializable("bundle_room_object", it.roomObject)
            val intent = Intent(this, SelfOrderActivity::class.java)
            intent.putExtras(bundle)
            goToActivity(this, intent, true)
        }
    }

    override fun goRestaurant() {
        // MainActivity serves both of the first two branches of goToMainActivity.
        val intent = Intent(this, MainActivity::class.java)
        goToActivity(this, intent, true)
    }

    override fun goKitchen() {
        val intent = Intent(this, KitchenActivity::class.java)
        goToActivity(this, intent, true)
    }
}
