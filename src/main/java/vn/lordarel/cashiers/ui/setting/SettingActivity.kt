package vn.lordarel.cashiers.ui.setting

import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.preference.Preference
import javax.inject.Inject
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.local.BluetoothHelper
import vn.lordarel.cashiers.data.local.USBHelper
import vn.lordarel.cashiers.print.imin.IminPrintManager
import vn.lordarel.cashiers.ui.activelicense.ActiveLicenseActivity
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.cashiersetting.CashierSettingActivity
import vn.lordarel.cashiers.ui.edit.temp.TempActivity
import vn.lordarel.cashiers.ui.html.HtmlActivity
import vn.lordarel.cashiers.ui.setting.fragment.detail.FeatureConfigurationFragment
import vn.lordarel.cashiers.ui.setting.fragment.detail.NotificationFragment
import vn.lordarel.cashiers.ui.setting.fragment.detail.PrinterConnectionFragment
import vn.lordarel.cashiers.ui.setting.fragment.detail.PrinterSetupFragment
import vn.lordarel.cashiers.ui.setting.fragment.detail.SetupInvoiceFragment
import vn.lordarel.cashiers.ui.setting.fragment.detail.SetupVnPayPaymentFragment
import vn.lordarel.cashiers.ui.setting.fragment.detail.SyncGatewayFragment
import vn.lordarel.cashiers.ui.setting.fragment.detail.SystemConfigurationFragment
import vn.lordarel.cashiers.ui.setting.fragment.overall.SettingForPhoneFragment
import vn.lordarel.cashiers.ui.setting.fragment.overall.SettingForTabletFragment

class SettingActivity : BaseActivity(), SettingContract.View, SharedPreferences.OnSharedPreferenceChangeListener {
    @Inject
    lateinit var presenter: SettingPresenter
    @Inject
    lateinit var bluetoothHelper: BluetoothHelper
    @Inject
    lateinit var usbHelper: USBHelper

    private var currentPreferenceIntent: Preference? = null

    companion object {
        const val ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION"

        const val TYPE_PRINT = 10
        const val TYPE_SYNC_GATEWAY = 11
        const val TYPE_MERCHANT_CODE = 172
        const val TYPE_MERCHANT_NAME = 189
        const val TYPE_MERCHANT_CATEGORY_CODE = 239
        /**
         * Same value as TYPE_MERCHANT_CODE. Code that handles results has to tell them apart by
         * context, not by number.
         */
        const val REQUEST_ENABLE_BLUETOOTH = 172

        const val BUNDLE_CALL_BY_SUPPORT_TEAM = "bundle_call_by_support_team"
    }

    private var callBySupport: Boolean = false

    private var mCurrentSize = 385

    //general
    private lateinit var mPermissionIntent: PendingIntent

    //other
    private var mImageInput: EditText? = null
    private var mPhoneInput: EditText? = null
    private var mNameInput: EditText? = null
    private var mFooterInput: EditText? = null
    private var mSlideShow01Input: EditText? = null
    private var mSlideShow02Input: EditText? = null
    private var mSlideShow03Input: EditText? = null
    private var mAddressInput: EditText? = null
    private var mBanner01Input: EditText? = null
    private var mBanner02Input: EditText? = null
    private var mHostName: TextView? = null

    private val mTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            // do nothing
        }

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            // Any edit in a watched field enables Apply. It is never disabled again here.
            mBtnApply.isEnabled = true
        }

        override fun afterTextChanged(p0: Editable?) {
            // do nothing
        }

    }

    private lateinit var mBtnApply: View

    /**
     * Imin devices get their own list of print type values. The choice is made the first time the
     * list is read and then kept.
     */
    private val mValueTypePrint: Array<String> by lazy { if (IminPrintManager.getInstance().isIminDevice()) resources.getStringArray(R.array.print_imin_type_value) else resources.getStringArray(R.array.print_type_value) }
    private val mValueTempTypePrint: Array<String> by lazy { resources.getStringArray(R.array.print_temp_type_value) }

    private var mSyncButton: ImageView? = null

    private val usbReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if (ACTION_USB_PERMISSION == action) {
                // The lock is the receiver object itself, so permission results handled by this
                // receiver run one at a time.
                synchronized(this) {
                    // The granted device comes back as an extra on the broadcast. It is only
                    // usable here because the PendingIntent was created mutable, which lets the
                    // system add extras to it.
                    val device: UsbDevice? = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE)
                    // A missing permission extra counts as denied, so nothing is printed unless
                    // the user explicitly granted access.
                    if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                        device?.apply {
                            // The preference saved before the permission request decides which
                            // print setting the device is applied to. If it was never set, the
                            // grant is ignored.
                            currentPreferenceIntent?.let { preference ->
                                handlerChooseTypeUSBPrint(preference, device, mCurrentSize)
                            }
                        }
                    } else {
                        //nothing need to do
                    }
                }
            }
        }
    }

    //MVP View

    override fun createLayout() {
        //MVP injector
        getActivityComponent().inject(this)

        // The view is attached before the layout is inflated, so the presenter must not touch
        // views during attachView.
        presenter.attachView(this)
        setContentView(R.layout.activity_setting)

        //general
        mPermissionIntent = PendingIntent.getBroadcast(this, 0, Intent(ACTION_USB_PERMISSION), PendingIntent.FLAG_MUTABLE)
        // This filter uses the same action string as the PendingIntent built just above. Without
        // that match the permission result would never reach usbReceiver.
        val filter = IntentFilter(ACTION_USB_PERMISSION)
        // The receiver is registered in createLayout, so it listens for this activity's whole
        // life. Any USB permission request made from these settings screens depends on this
        // registration.
        this.registerReceiver(usbReceiver, filter)
    }

    override fun createVariableStart(savedInstanceState: Bundle?) {
        intent?.apply {
            // Without the extra, callBySupport stays false.
            callBySupport = getBooleanExtra(BUNDLE_CALL_BY_SUPPORT_TEAM, false)
        }

        // The overall settings fragment is placed right after reading the intent flag, so that
        // fragment can see callBySupport.
        goToSettingFragment()
    }

    override fun createVariableView() {
        checkPermission("PrintTemplate")

        //action bar
        val toolbarView : Toolbar?
        toolbarView = findViewById(R.id.toolbarView)
        setSupportActionBar(toolbarView)
        displayIconHomeActionbar()

        setTitleActionBar(getString(R.string.thiet_lap))

    }

    //MVP view
    override fun goHtmlActivity() {
        val parameterParcel = Bundle()

        val intent = Intent(this, HtmlActivity::class.java)
        intent.putExtras(parameterParcel)
        goToActivity(this, intent, false)
    }

    override fun goTempActivity() {
        val parameterParcel = Bundle()
        val intent = Intent(this, TempActivity::class.java)
        intent.putExtras(parameterParcel)
        goToActivity(this, intent, false)
    }

    override fun goToCashierSettingActivity() {
        val parameterParcel = Bundle()
        val intent = Intent(this, CashierSettingActivity::class.java)
        intent.putExtras(parameterParcel)
        goToActivity(this, intent, false)
    }

    override fun goToSettingFragment() {
        val parameter = Bundle()
        // The first lambda is the wide-screen branch with the tablet fragment. The second is the
        // phone branch, which fills the same container with the phone list.
        handlerMultiUIh960Default( {
            displayFragment(R.id.layoutFragmentOverAll,
                SettingForTabletFragment::class.java.canonicalName!!,
                parameter)
        }, {
            supportFragmentManager.beginTransaction().
                replace(R.id.layoutFragmentOverAll, SettingForPhoneFragment())
                .commit()
        })
    }

    override fun goToActiveLicenseActivity() {
        val intent = Intent(this, ActiveLicenseActivity::class.java)
        goToActivity(this, intent, false)
    }
    
    override fun goToSetupVnPayPaymentFragment(isPreferenceTreeClick: Boolean) {
        // Wide screens show list and detail together, so the toolbar title is only switched to the
        // sub-screen title on narrow screens.
        if (!isW960Screen()) {
            setTitleActionBar(getString(R.string.thiet_lap_thanh_toan))
        }
        val layoutId = R.id.layoutFragmentOverAll
        // A click in the preference tree always opens the screen in the full-width container,
        // whatever the width.
        if (isPreferenceTreeClick) {
            supportFragmentManager.beginTransaction().
            replace(R.id.layoutFragmentOverAll, SetupVnPayPaymentFragment())
                .commit()
        } else {
            // On wide screens the detail pane gets the payment screen. On narrow screens the full
            // container goes back to the phone settings list.
            supportFragmentManager.beginTransaction().
            replace(
                if (isW960Screen()) vn.lordarel.cashierspos365.R.id.layoutFragmentDetail else layoutId,
                if (isW960Screen()) SetupVnPayPaymentFragment() else SettingForPhoneFragment())
            .commit()
        }

    }

    override fun goToSetupInvoiceFragment(isPreferenceTreeClick: Boolean) {
        if (!isW960Screen()) {
            setTitleActionBar(getString(R.string.ket_noi_hoa_don_dien_tu))
        }
        val layoutId = R.id.layoutFragmentOverAll
        // Same layout rule as the payment setup: a tree click always uses the full container.
        if (isPreferenceTreeClick) {
            supportFragmentManager.beginTransaction().
                replace(R.id.layoutFragmentOverAll, SetupInvoiceFragment())
                .commit()
        } else {
            // Wide screens fill the detail pane. Narrow screens go back to the phone list in the
            // full container.
            supportFragmentManager.beginTransaction().
            replace(
                if (isW960Screen()) vn.lordarel.cashierspos365.R.id.layoutFragmentDetail else layoutId,
                if (isW960Screen()) SetupInvoiceFragment() else SettingForPhoneFragment())
            .commit()
        }

    }

    /**
     * This always targets the detail pane, so it only works with a layout that contains
     * layoutFragmentDetail.
     */
    override fun goToNotificationFragment() {
        supportFragmentManager.beginTransaction().
            replace(vn.lordarel.cashierspos365.R.id.layoutFragmentDetail, NotificationFragment())
            .commit()
    }

    override fun goToSyncGatewayFragment() {
        // Narrow screens get the phone list back instead of the sync screen.
        supportFragmentManager.beginTransaction().
            replace(if (isW960Screen()) vn.lordarel.cashierspos365.R.id.layoutFragmentDetail else R.id.layoutFragmentOverAll,
                if (isW960Screen()) SyncGatewayFragment() else SettingForPhoneFragment()
            ).commit()
    }

    /**
     * Like the other detail-only screens, this expects the two-pane layout.
     */
    override fun goToPrinterConnectionFragment() {
        supportFragmentManager.beginTransaction().
            replace(vn.lordarel.cashierspos365.R.id.layoutFragmentDetail, PrinterConnectionFragment())
            .commit()
    }
    override fun goToPrinterSetupFragment() {
        supportFragmentManager.beginTransaction().
        replace(vn.lordarel.cashierspos365.R.id.layoutFragmentDetail, PrinterSetupFragment())
            .commit()
    }
    override fun goToFeatureConfigurationFragment() {
        supportFragmentManager.beginTransaction().
        replace(vn.lordarel.cashierspos365.R.id.layoutFragmentDetail, FeatureConfigurationFragment())
            .commit()
    }
    override fun goToSystemConfigurationFragment() {
        supportFragmentManager.beginTransaction().
        replace(vn.lordarel.cashierspos365.R.id.layoutFragmentDetail, SystemConfigurationFragment())
            .commit()
    }

}
