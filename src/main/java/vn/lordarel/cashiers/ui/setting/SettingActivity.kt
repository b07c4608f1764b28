package vn.lordarel.cashiers.ui.setting

import android.annotation.SuppressLint
import android.app.Activity
import android.app.PendingIntent
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.graphics.Color
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.InputType
import android.text.SpannableString
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentTransaction
import androidx.preference.Preference
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.github.zagum.switchicon.SwitchIconView
import java.util.Date
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.local.BluetoothHelper
import vn.lordarel.cashiers.data.local.USBHelper
import vn.lordarel.cashiers.data.model.Banner
import vn.lordarel.cashiers.data.model.BranchSession
import vn.lordarel.cashiers.data.model.ConfigViettelInvoice
import vn.lordarel.cashiers.data.model.ConfigViettelInvoiceDetail
import vn.lordarel.cashiers.data.model.ConfigVnPayInvoice
import vn.lordarel.cashiers.data.model.ConfigVnPayInvoiceDetail
import vn.lordarel.cashiers.data.model.ConfigVnptInvoice
import vn.lordarel.cashiers.data.model.ConfigVnptInvoiceDetail
import vn.lordarel.cashiers.data.model.InfoSymbolTemplateInvoice
import vn.lordarel.cashiers.data.model.Printer
import vn.lordarel.cashiers.data.model.SendInformationQRCode
import vn.lordarel.cashiers.data.model.SlideShow
import vn.lordarel.cashiers.data.model.SyncElectronicInvoice
import vn.lordarel.cashiers.print.PrintType
import vn.lordarel.cashiers.print.imin.IminPrintManager
import vn.lordarel.cashiers.ui.activelicense.ActiveLicenseActivity
import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.basic.showAlertWindowPermissionWithPermissionCheck
import vn.lordarel.cashiers.ui.cashiersetting.CashierSettingActivity
import vn.lordarel.cashiers.ui.custom.listener.TextWatcherTempSize
import vn.lordarel.cashiers.ui.custom.progress.BaseCircleProgress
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
import vn.lordarel.cashiers.util.Constants
import vn.lordarel.cashiers.util.extension.convertToInt
import vn.lordarel.cashiers.util.extension.convertToStringDateTime
import vn.lordarel.cashiers.util.extension.convertToTimeZone
import vn.lordarel.cashiers.util.extension.getEndOfDay
import vn.lordarel.cashiers.util.extension.getStartOfDay
import vn.lordarel.cashiers.util.extension.numberFormat

/**
 * The screen acts as the settings contract's view and listens for shared preference changes, so it
 * reacts to preference edits as well as to presenter results.
 */
// Settings screen. The helpers below fill the invoice configuration dialog from saved configs
// and validate the inputs of each provider before posting.
@SuppressLint("MissingPermission")
class SettingActivity : BaseActivity(), SettingContract.View, SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Set by getActivityComponent().inject in createLayout. Reading it before that throws, because
     * it is lateinit, so injection has to run before attachView.
     */
    @Inject
    lateinit var presenter: SettingPresenter
    /**
     * Lists paired Bluetooth devices for showChooseBluetoothDevices and reports the result through
     * one of four callbacks.
     */
    @Inject
    lateinit var bluetoothHelper: BluetoothHelper
    /**
     * Lists connected USB devices, and its UsbManager takes the permission request whose answer
     * arrives in usbReceiver.
     */
    @Inject
    lateinit var usbHelper: USBHelper

    /**
     * The preference whose printer slot a pending USB permission or Bluetooth enable request will
     * fill. showChooseUSBDevices and enableBluetoothIntent set it, and usbReceiver and
     * onActivityResult read it, because those answers come back without any reference to the
     * preference.
     */
    private var currentPreferenceIntent: Preference? = null

    companion object {
        /**
         * Action of the broadcast that mPermissionIntent carries. The same string builds the
         * receiver's IntentFilter in createLayout, so the two must stay equal or the permission
         * answer is never delivered to usbReceiver.
         */
        const val ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION"

        const val TYPE_PRINT = 10
        /**
         * showInputDialog compares the type against the literal 11, not this constant, when it
         * chooses the cashier-IP prompt over the printer-IP prompt.
         */
        const val TYPE_SYNC_GATEWAY = 11
        /**
         * The three merchant types are matched as the literals 172, 189 and 239 in the second
         * showInputDialog to choose the prompt text, so a change here also has to be made there.
         */
        const val TYPE_MERCHANT_CODE = 172
        const val TYPE_MERCHANT_NAME = 189
        const val TYPE_MERCHANT_CATEGORY_CODE = 239
        /**
         * Same value, 172, as TYPE_MERCHANT_CODE. enableBluetoothIntent and onActivityResult both
         * use the literal 172 as the request code, so the two constants are matched only by value.
         */
        const val REQUEST_ENABLE_BLUETOOTH = 172

        /**
         * Intent extra read in createVariableStart. A missing extra means false, and
         * isCallBySupport exposes the value.
         */
        const val BUNDLE_CALL_BY_SUPPORT_TEAM = "bundle_call_by_support_team"

        /**
         * Printer-type indices in the printer dialog. They follow the order of mValueTypePrint and
         * the results of getIndexTypePrint, so 0 is no print, 1 local, 2 LAN, 3 Bluetooth and 4
         * USB.
         */
        const val PRINT_TYPE_DISABLE = 0
        const val PRINT_TYPE_IMIN = 1
        const val PRINT_TYPE_LAN = 2
        const val PRINT_TYPE_BLUETOOTH = 3
        const val PRINT_TYPE_USB = 4

        /**
         * Switches the invoice dialog between the spinner and the form. Exactly one of them is
         * visible: visible = true shows the spinner and hides the scroll view, and false does the
         * reverse.
         */
        fun showConfigInvoiceDialogShowProgress(loadingProgress: BaseCircleProgress, layoutLoading: ScrollView, visible: Boolean) {
            loadingProgress.visibility = if (visible) View.VISIBLE else View.GONE
            layoutLoading.visibility = if (visible) View.GONE else View.VISIBLE
        }

        /**
         * Points the current provider's config box at the saved config of the chosen branch and
         * copies that config's detail into the provider's fields. The list, config and branch come
         * in as Ref boxes, so every dialog listener holding the same boxes sees the new config.
         * Only the branch of the current provider code runs. Any other code, an empty one
         * included, changes nothing.
         */
        fun initDataConfig(providerCode: Ref.ObjectRef<String>, vnptConfigs: Ref.ObjectRef<List<ConfigVnptInvoice>>, vnptConfig: Ref.ObjectRef<ConfigVnptInvoice>, branchId: Ref.IntRef, viettelConfigs: Ref.ObjectRef<List<ConfigViettelInvoice>>, viettelConfig: Ref.ObjectRef<ConfigViettelInvoice>, vnPayConfigs: Ref.ObjectRef<List<ConfigVnPayInvoice>>, vnPayConfig: Ref.ObjectRef<ConfigVnPayInvoice>, edtUserName: TextView, edtUserNamePass: TextView, edtAccount: TextView, edtAccountPass: TextView, edtPatternBatch: TextView, edtSerialBatch: TextView, edtLinkApi: TextView, edtAccountViettel: TextView, edtAccountPassViettel: TextView, edtTaxCodeViettel: TextView, edtPatternBatchViettel: TextView, edtSerialBatchViettel: TextView, edtAccountVnpay: TextView, edtAccountPassVnpay: TextView, edtPatternBatchVnpay: TextView, edtSerialBatchVnpay: TextView) {
            when(providerCode.element){
                "VNPT" -> {
                    if(vnptConfigs.element!!.isNotEmpty()){
                        // Takes the saved config whose branchId equals the branch box. For
                        // example, branch 3 selects the entry saved for branch 3.
                        vnptConfig.element = vnptConfigs.element!!.find { it -> it.branchId == branchId.element }
                        // A saved config that has no detail gets an empty one, so the check before
                        // posting has an object to copy the fields into.
                        if(vnptConfig.element!!.config==null){
                            vnptConfig.element!!.config = ConfigVnptInvoiceDetail()
                        }
                        val data = vnptConfig.element!!.config ?: return
                        // The fields take the saved values and overwrite whatever was typed for
                        // the previous branch, so switching branches discards unsaved edits.
                        edtLinkApi.text = data.linkApi
                        edtUserName.text = data.username
                        edtUserNamePass.text = data.password
                        edtAccount.text = data.account
                        edtAccountPass.text = data.acPass
                        edtPatternBatch.text = data.patternBatch
                        edtSerialBatch.text = data.serialBatch
                    }else{
                        // With no saved configs, a new config is created for this branch, with an
                        // empty detail that the check before posting fills; the fields keep their text.
                        vnptConfig.element = ConfigVnptInvoice()
                        vnptConfig.element!!.config = ConfigVnptInvoiceDetail()
                        vnptConfig.element!!.providerCode = "VNPT"
                        vnptConfig.element!!.branchId = branchId.element
                    }
                }

                "VIETTEL" -> {
                    // Same flow for the provider whose form has a tax code: pick the branch's
                    // config, make sure it has a detail, and fill its five fields.
                    if(viettelConfigs.element!!.isNotEmpty()){
                        viettelConfig.element = viettelConfigs.element!!.find { it -> it.branchId == branchId.element }
                        if(viettelConfig.element!!.config==null){
                            viettelConfig.element!!.config = ConfigViettelInvoiceDetail()
                        }
                        val data = viettelConfig.element!!.config ?: return
                        edtAccountViettel.text = data.username
                        edtAccountPassViettel.text = data.password
                        edtTaxCodeViettel.text = data.taxCode
                        edtPatternBatchViettel.text = data.patternBatch
                        edtSerialBatchViettel.text = data.serialBatch
                    }else{
                        // New Viettel config for this branch with an empty detail.
                        viettelConfig.element = ConfigViettelInvoice()
                        viettelConfig.element!!.config = ConfigViettelInvoiceDetail()
                        viettelConfig.element!!.providerCode = "VIETTEL"
                        viettelConfig.element!!.branchId = branchId.element
                    }
                }

                "VNPAY" -> {
                    // Same flow for the third provider. Its pattern and serial fields map to
                    // patternCashRegister and serialCashRegister instead of the batch fields.
                    if(vnPayConfigs.element!!.isNotEmpty()){
                        vnPayConfig.element = vnPayConfigs.element!!.find { it -> it.branchId == branchId.element }
                        if(vnPayConfig.element!!.config==null){
                            vnPayConfig.element!!.config = ConfigVnPayInvoiceDetail()
                        }
                        val data = vnPayConfig.element!!.config ?: return
                        edtAccountVnpay.text = data.username
                        edtAccountPassVnpay.text = data.password
                        edtPatternBatchVnpay.text = data.patternCashRegister
                        edtSerialBatchVnpay.text = data.serialCashRegister
                    }else{
                        // No saved configs: a fresh config for this branch with an empty detail,
                        // built the same way as for the other two providers.
                        vnPayConfig.element = ConfigVnPayInvoice()
                        vnPayConfig.element!!.config = ConfigVnPayInvoiceDetail()
                        vnPayConfig.element!!.providerCode = "VNPAY"
                        vnPayConfig.element!!.branchId = branchId.element
                    }
                }
            }
        }
    }

    /**
     * True when the screen was opened with BUNDLE_CALL_BY_SUPPORT_TEAM set. It is read once in
     * createVariableStart.
     */
    private var callBySupport: Boolean = false

    /**
     * Size handed to usbReceiver after a USB permission grant and to the Bluetooth chooser that
     * reopens after the enable request. showChooseUSBDevices and enableBluetoothIntent overwrite
     * it before each request, so it always belongs to the latest pending choice.
     */
    private var mCurrentSize = 385

    //general
    private lateinit var mPermissionIntent: PendingIntent

    //other
    private var mImageInput: EditText? = null
    /**
     * These inputs are bound each time showInputInformationDialog opens and are read by
     * saveInputInformation. They stay null until that dialog has been shown once.
     */
    private var mPhoneInput: EditText? = null
    private var mNameInput: EditText? = null
    private var mFooterInput: EditText? = null
    private var mSlideShow01Input: EditText? = null
    private var mSlideShow02Input: EditText? = null
    private var mSlideShow03Input: EditText? = null
    private var mAddressInput: EditText? = null
    private var mBanner01Input: EditText? = null
    private var mBanner02Input: EditText? = null
    /**
     * Shows the host name from preferences with an https prefix in the store-information dialog.
     * It is display only and is never saved back.
     */
    private var mHostName: TextView? = null

    /**
     * Shared by every field of the store-information dialog. Any edit enables the Apply button, so
     * the dialog can only be saved after something has changed.
     */
    private val mTextWatcher: TextWatcher = object : TextWatcher {
        override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            // do nothing
        }

        override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            mBtnApply.isEnabled = true
        }

        override fun afterTextChanged(p0: Editable?) {
            // do nothing
        }

    }

    /**
     * Apply button of the store-information dialog. It is assigned in showInputInformationDialog
     * before any field gets mTextWatcher, which writes to it.
     */
    private lateinit var mBtnApply: View

    /**
     * Lazy because resources can only be read once the activity is attached. The index order must
     * match getIndexTypePrint: 0 no print, 1 local, 2 LAN, 3 Bluetooth, 4 USB. A different string
     * array is used when IminPrintManager reports its own device.
     */
    private val mValueTypePrint: Array<String> by lazy { if (IminPrintManager.getInstance().isIminDevice()) resources.getStringArray(R.array.print_imin_type_value) else resources.getStringArray(R.array.print_type_value) }
    /**
     * Labels for the template printer, indexed 0 no print, 1 LAN and 2 USB, as in
     * getIndexTypePrintTemp.
     */
    private val mValueTempTypePrint: Array<String> by lazy { resources.getStringArray(R.array.print_temp_type_value) }

    /**
     * Sync button of the store-information dialog. It is hidden while the sync flag in preferences
     * is set.
     */
    private var mSyncButton: ImageView? = null

    /**
     * Receives the answer to the USB permission requested in showChooseUSBDevices. It is
     * registered in createLayout and unregistered in onDestroy, so answers are only handled while
     * the screen exists.
     */
    private val usbReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            // Only the filter's own action is expected. Any other action is ignored.
            if (ACTION_USB_PERMISSION == action) {
                // Locks on the receiver object while the pending choice is finished.
                synchronized(this) {
                    val device: UsbDevice? = intent.getParcelableExtra(UsbManager.EXTRA_DEVICE)
                    // The system puts the grant flag and the device into the broadcast. A denial,
                    // or a missing device, saves nothing and leaves the slot as it was.
                    if (intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)) {
                        device?.apply {
                            // The preference and size were stored before the request, so the grant
                            // completes that pending choice through handlerChooseTypeUSBPrint.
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

        // The presenter is attached right after injection and before the layout is set, so any
        // presenter call triggered by the layout already finds a view.
        presenter.attachView(this)
        setContentView(R.layout.activity_setting)

        //general
        mPermissionIntent = PendingIntent.getBroadcast(this, 0, Intent(ACTION_USB_PERMISSION).setPackage(packageName), PendingIntent.FLAG_MUTABLE)
        // FLAG_MUTABLE lets the system fill the device and the grant flag into the broadcast, and
        // setPackage keeps it inside this app. The filter below uses the same action string, which
        // ties it to usbReceiver.
        val filter = IntentFilter(ACTION_USB_PERMISSION)
        this.registerReceiver(usbReceiver, filter)
    }

    override fun createVariableStart(savedInstanceState: Bundle?) {
        intent?.apply {
            // A missing extra reads as false, which is the normal, non-support case.
            callBySupport = getBooleanExtra(BUNDLE_CALL_BY_SUPPORT_TEAM, false)
        }

        // The settings list is put on screen as soon as the flag has been read.
        goToSettingFragment()
    }

    override fun createVariableView() {
        checkPermission("PrintTemplate")

        //action bar
        val toolbarView : Toolbar?
        toolbarView = findViewById(R.id.toolbarView)
        // The toolbar becomes the action bar first, then the home icon and the title are set on
        // it.
        setSupportActionBar(toolbarView)
        displayIconHomeActionbar()

        setTitleActionBar(getString(R.string.thiet_lap))

    }

    //MVP view
    override fun goHtmlActivity() {
        // An empty bundle is attached, so nothing is passed to the target screen. The next two
        // methods open their screens the same way.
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
        // handlerMultiUIh960Default runs one of two actions. The first shows the tablet settings
        // fragment through displayFragment, and the second commits the phone settings list into
        // the same container.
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
        // On wide screens the title stays as it is, because the list and the detail page are both
        // visible.
        if (!isW960Screen()) {
            setTitleActionBar(getString(R.string.thiet_lap_thanh_toan))
        }
        val layoutId = R.id.layoutFragmentOverAll
        // After a preference click, the setup page replaces the whole content area. Otherwise a
        // wide screen puts it into the detail pane, and a narrow screen gets the phone settings
        // list back in the main container.
        if (isPreferenceTreeClick) {
            supportFragmentManager.beginTransaction().
            replace(R.id.layoutFragmentOverAll, SetupVnPayPaymentFragment())
                .commit()
        } else {
            supportFragmentManager.beginTransaction().
            replace(
                if (isW960Screen()) vn.lordarel.cashierspos365.R.id.layoutFragmentDetail else layoutId,
                if (isW960Screen()) SetupVnPayPaymentFragment() else SettingForPhoneFragment())
            .commit()
        }

    }

    override fun goToSetupInvoiceFragment(isPreferenceTreeClick: Boolean) {
        // Same title and container rules as goToSetupVnPayPaymentFragment, with the invoice setup
        // page in place of the payment page.
        if (!isW960Screen()) {
            setTitleActionBar(getString(R.string.ket_noi_hoa_don_dien_tu))
        }
        val layoutId = R.id.layoutFragmentOverAll
        if (isPreferenceTreeClick) {
            supportFragmentManager.beginTransaction().
                replace(R.id.layoutFragmentOverAll, SetupInvoiceFragment())
                .commit()
        } else {
            supportFragmentManager.beginTransaction().
            replace(
                if (isW960Screen()) vn.lordarel.cashierspos365.R.id.layoutFragmentDetail else layoutId,
                if (isW960Screen()) SetupInvoiceFragment() else SettingForPhoneFragment())
            .commit()
        }

    }

    /**
     * This page and the printer, feature and system pages below are committed straight into
     * layoutFragmentDetail, without checking the screen width.
     */
    override fun goToNotificationFragment() {
        supportFragmentManager.beginTransaction().
            replace(vn.lordarel.cashierspos365.R.id.layoutFragmentDetail, NotificationFragment())
            .commit()
    }

    /**
     * A wide screen shows the sync gateway page in the detail pane. A narrow screen gets the phone
     * settings list back in the main container.
     */
    override fun goToSyncGatewayFragment() {
        supportFragmentManager.beginTransaction().
            replace(if (isW960Screen()) vn.lordarel.cashierspos365.R.id.layoutFragmentDetail else R.id.layoutFragmentOverAll,
                if (isW960Screen()) SyncGatewayFragment() else SettingForPhoneFragment()
            ).commit()
    }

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

    // Settings shared with the server are pushed one at a time; the cached session is only
    // updated once the server accepts the change.
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        // Keys without a branch, and a null key, are ignored.
        when (key) {
            "pref_receive_message_from_server" -> {
                // When the option is turned on and the app may not draw over other apps, the user
                // is asked first. The permission flow starts only from the dialog's positive
                // button, so dismissing the dialog leaves the option on without the permission.
                if (preferencesHelper.receiveMessageFromServer && !Settings.canDrawOverlays(
                        this
                    )
                ) {
                    showDialogBasic(
                        getString(R.string.xin_quyen),
                        getString(R.string.xin_quyen_overlay_mieu_ta),
                        positiveText = getString(R.string.xin_quyen_short),
                        positiveAction = {
                        showAlertWindowPermissionWithPermissionCheck()
                    })
                }
            }
            "pref_allow_change_sub_total" -> {
                // The new value is read back from preferences and sent under the server field name
                // AllowChangeSubTotal. The session setting is changed only inside the success
                // callback, and the same pattern repeats for the price, stock, kitchen-print and
                // preview keys below.
                val data = preferencesHelper.allowChangeSubTotal
                val qrCode = SendInformationQRCode("AllowChangeSubTotal", data)
                presenter.updateSingleFeatureConfiguration(qrCode) { isSuccess ->
                    if (isSuccess) {
                        val setting = preferencesHelper.sessionSetting
                        setting.settings.allowChangeSubTotal = data
                        preferencesHelper.putSessionSetting(setting)
                    }
                }
            }
            "pref_allow_change_price" -> {
                val data = preferencesHelper.allowChangePrice
                val qrCode = SendInformationQRCode("AllowChangePrice", data)
                presenter.updateSingleFeatureConfiguration(qrCode) { isSuccess ->
                    if (isSuccess) {
                        val setting = preferencesHelper.sessionSetting
                        setting.settings.allowChangePrice = data
                        preferencesHelper.putSessionSetting(setting)
                    }
                }
            }
            "pref_different_price_by_warehouse" -> {
                val data = preferencesHelper.differentPriceByBranch
                val qrCode = SendInformationQRCode("DifferentPriceByWarehouse", data)
                presenter.updateSingleFeatureConfiguration(qrCode) { isSuccess ->
                    if (isSuccess) {
                        val setting = preferencesHelper.sessionSetting
                        setting.settings.differentPriceByWarehouse = data
                        preferencesHelper.putSessionSetting(setting)
                    } else {
                        // Revert the local preference when the server rejects the change
                        preferencesHelper.putDifferentPriceByBranch(!data)
                    }
                }
            }
            "pref_stock_control_when_selling" -> {
                val data = preferencesHelper.stockControlWhenSelling
                val qrCode = SendInformationQRCode("StockControlWhenSelling", data)
                presenter.updateSingleFeatureConfiguration(qrCode) { isSuccess ->
                    if (isSuccess) {
                        val setting = preferencesHelper.sessionSetting
                        setting.settings.stockControlWhenSelling = data
                        preferencesHelper.putSessionSetting(setting)
                    }
                }
            }
            "pref_print_kitchen_after_save" -> {
                val data = preferencesHelper.printKitchenAfterSave
                val qrCode = SendInformationQRCode("PrintKitchenAfterSave", data)
                presenter.updateSingleFeatureConfiguration(qrCode) { isSuccess ->
                    if (isSuccess) {
                        val setting = preferencesHelper.sessionSetting
                        setting.settings.printKitchenAfterSave = data
                        preferencesHelper.putSessionSetting(setting)
                    }
                }
            }
            "pref_print_allow_print_preview" -> {
                val data = preferencesHelper.allowPrintPreview
                val qrCode = SendInformationQRCode("AllowPrintPreview", data)
                presenter.updateSingleFeatureConfiguration(qrCode) { isSuccess ->
                    if (isSuccess) {
                        val setting = preferencesHelper.sessionSetting
                        setting.settings.allowPrintPreview = data
                        preferencesHelper.putSessionSetting(setting)
                    }
                }
            }
            "pref_bank_account_number" -> {
                // The three bank values are strings but use the same single-field update. Each one
                // is sent on its own, so changing all three makes three separate calls, each with
                // its own session write.
                val data = preferencesHelper.bankAccNumber
                val qrCode = SendInformationQRCode("BankAccount", data)
                presenter.updateSingleFeatureConfiguration(qrCode) { isSuccess ->
                    if (isSuccess) {
                        val setting = preferencesHelper.sessionSetting
                        setting.settings.bankAccount = data
                        preferencesHelper.putSessionSetting(setting)
                    }
                }
            }
            "pref_bank_bin" -> {
                val data = preferencesHelper.bankBIN
                val qrCode = SendInformationQRCode("BankBIN", data)
                presenter.updateSingleFeatureConfiguration(qrCode) { isSuccess ->
                    if (isSuccess) {
                        val setting = preferencesHelper.sessionSetting
                        setting.settings.bankBin = data
                        preferencesHelper.putSessionSetting(setting)
                    }
                }
            }
            "pref_bank_account_name" -> {
                val data = preferencesHelper.bankAccName
                val qrCode = SendInformationQRCode("BankAccountName", data)
                presenter.updateSingleFeatureConfiguration(qrCode) { isSuccess ->
                    if (isSuccess) {
                        val setting = preferencesHelper.sessionSetting
                        setting.settings.bankAccountName = data
                        preferencesHelper.putSessionSetting(setting)
                    }
                }
            }
            "pref_receive_data_from_other_cashiers" -> {
                // No server call here. The value only sets the application's flag for receiving
                // data from other cashiers.
                val receiveDataFromOtherCashier = preferencesHelper.receiveDataFromOtherCashier
                (application as CashierApplication).receiveSignalR =
                    receiveDataFromOtherCashier
            }
            "pref_show_navigation_bar" -> {
                // The application keeps the flag, and the system bars are shown or hidden right
                // away, without waiting for a restart.
                val showNavigationBar = preferencesHelper.showNavigationBar
                (application as CashierApplication).showNavigationBar =
                    showNavigationBar

                if (showNavigationBar) {
                    showSystemUI()
                } else {
                    hideSystemUI()
                }
            }

            "pref_use_two_screen" -> {
                // Passes the two-screen flag to showVideoQuality. That overload has an empty body,
                // so this key has no visible effect here.
                showVideoQuality(preferencesHelper.useTwoScreen)
            }
        }
    }

    /**
     * Maps the stored VAT method to its label: 1 means per product, 2 means the price includes
     * VAT, and any other value shows the rate. For example, method 0 with a rate of 10 shows the
     * rate formatted by numberFormat followed by a percent sign.
     */
    override fun initDataVatMethod(): String {
        val settings = preferencesHelper.sessionSetting.settings
        val vatMethod = settings.vatMethod
        return if (vatMethod == 1) {
            getString(R.string.vat_tinh_theo_tung_san_pham)
        } else if (vatMethod == 2) {
            getString(R.string.gia_ban_bao_gom_vat)
        } else {
            "${settings.vat.numberFormat()}%"
        }
    }

    override fun initDataPrintType(printer: Printer): String {
        // Sizes are stored as the DPI setting value, so the label converts them back. For example,
        // 560 shows as 80mm.
        val paperSize = convertFromDpiTomm(printer.size)
        // LAN shows the IP in parentheses on a second line, and Bluetooth and USB show the stored
        // address or device name after a #. An unknown id falls back to the local label, just as
        // getIndexTypePrint falls back to index 1.
        return when {
            printer.id == PrintType.NO_PRINT.value -> mValueTypePrint[0]
            printer.id == PrintType.LOCAL_PRINT.value -> {
                "${mValueTypePrint[1]}, size: $paperSize"
            }
            printer.id == PrintType.LAN_PRINT.value -> {
                "${mValueTypePrint[2]}, size: $paperSize\n(${printer.value})"
            }
            printer.id == PrintType.BLUETOOTH_PRINT.value -> {
                "${mValueTypePrint[3]}, size: $paperSize\n#${printer.value}"
            }
            printer.id == PrintType.USB_PRINT.value -> {
                "${mValueTypePrint[4]}, size: $paperSize\n#${printer.value}"
            }
            else -> {
                "${mValueTypePrint[1]}, size: $paperSize"
            }
        }
    }

    override fun initDataPrintTempType(printer: Printer): String {
        // Template sizes are shown raw, without DPI conversion. For example, 5030 stays 5030.
        val paperSize = printer.size
        return when {
            // Any id other than LAN or USB reads as no print, local and Bluetooth included.
            printer.id == PrintType.NO_PRINT.value -> mValueTempTypePrint[0]
            printer.id == PrintType.LAN_PRINT.value -> {
                "${mValueTempTypePrint[1]}, size: $paperSize\n(${printer.value})"
            }
            printer.id == PrintType.USB_PRINT.value -> {
                "${mValueTempTypePrint[2]}, size: $paperSize\n#${printer.value}"
            }
            else -> {
                mValueTempTypePrint[0]
            }
        }
    }

    /**
     * Dialog index of the printer type. Unknown ids map to 1, the local printer, which matches the
     * label chosen by initDataPrintType.
     */
    override fun getIndexTypePrint(printer: Printer): Int {
        return when (printer.id) {
            PrintType.NO_PRINT.value -> 0
            PrintType.LOCAL_PRINT.value -> 1
            PrintType.LAN_PRINT.value -> 2
            PrintType.BLUETOOTH_PRINT.value -> 3
            PrintType.USB_PRINT.value -> 4
            else -> 1
        }
    }

    /**
     * The template printer only has no print, LAN and USB. Every other id maps to 0.
     */
    override fun getIndexTypePrintTemp(printer: Printer): Int {
        return when (printer.id) {
            PrintType.NO_PRINT.value -> 0
            PrintType.LAN_PRINT.value -> 1
            PrintType.USB_PRINT.value -> 2
            else -> 0
        }
    }

    override fun onDestroy() {
        // Matches the registration in createLayout. The presenter is detached before the base
        // class is torn down.
        unregisterReceiver(usbReceiver)
        presenter.detachView()
        super.onDestroy()
    }

    /**
     * Home goes through onBackPressed, so on phones a detail page goes back to the list instead of
     * closing the screen. The method returns false for every item, so the selection is never
     * reported as consumed.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return false
    }

    override fun showInputDialog(
        preference: Preference,
        title: String,
        type: Int,
        ip: String,
        action: (String) -> Unit,
    ) {
        // Type 11, the value of TYPE_SYNC_GATEWAY, asks for the cashier machine's IP, and any
        // other type asks for the printer's IP. The preference argument is not used; the typed
        // text goes only to action.
        val mes =
            if (type == 11) getString(R.string.nhap_dia_chi_ip_may_thu_ngan) else
                getString(R.string.nhap_dia_chi_ip_may_in)
        // The field is pre-filled with the ip argument.
        showDialogInput(
            typeInputValue = InputType.TYPE_CLASS_PHONE,
            title = title,
            message = mes,
            placeHolder = getString(R.string.dia_chi_Ip),
            defaultValue = ip,
            titleButton = getString(R.string.dong_y),
            event = { action(it) }
        )
    }

    override fun showConfigInvoiceDialog(preference: Preference, index: Int, title: String) {
        // Any dialog already open is dismissed before this one is built.
        dismissDialog()
        val dialog = MaterialDialog(this).apply {
            customView(R.layout.dialog_config_electronic_invoice, noVerticalPadding = true)
            cornerRadius(16f)
        }
        // Every piece of mutable dialog state lives in a Ref box. The listeners, the load
        // callbacks and initDataConfig can then read and replace the same values after this method
        // has returned.
        val configVnpt = Ref.ObjectRef<ConfigVnptInvoice>().apply { element = ConfigVnptInvoice() }
        val configViettel = Ref.ObjectRef<ConfigViettelInvoice>().apply { element = ConfigViettelInvoice() }
        val configVnpay = Ref.ObjectRef<ConfigVnPayInvoice>().apply { element = ConfigVnPayInvoice() }
        // The provider code starts from preferences, and the branch starts as the data manager's
        // current branch.
        val currentProvider = Ref.ObjectRef<String>().apply { element = getPreferencesHelper().currentProvider }
        val listTemplate = Ref.ObjectRef<List<ConfigVnptInvoice>>().apply { element = emptyList() }
        val listSymbol = Ref.ObjectRef<List<ConfigViettelInvoice>>().apply { element = emptyList() }
        val listTemplateVnpay = Ref.ObjectRef<List<ConfigVnPayInvoice>>().apply { element = emptyList() }
        val branchId = Ref.IntRef().apply { element = getDataManager().currentBranchId }
        // Branch list for the branch picker, copied from the cached session setting.
        val listBranch = getPreferencesHelper().sessionSetting.branchs.toMutableList()
        // The order of the provider picker's options.
        val listProvider = listOf("VNPT", "VIETTEL", "VNPAY")
        val layoutConfig = dialog.findViewById<LinearLayout>(R.id.layout_config)
        val layoutVnpt = dialog.findViewById<LinearLayout>(R.id.layout_Vnpt)
        val layoutViettel = dialog.findViewById<LinearLayout>(R.id.layout_Viettel)
        val layoutVnpay = dialog.findViewById<LinearLayout>(R.id.layout_Vnpay)
        val tvProvider = dialog.findViewById<Button>(R.id.btn_ChooseProvider)
        val tvCancel = dialog.findViewById<ImageView>(R.id.btn_Close)
        val tvBranch = dialog.findViewById<Button>(R.id.btn_ChooseBranch)
        val tvSave = dialog.findViewById<Button>(R.id.btn_Save)
        val tvApplyAll = dialog.findViewById<Button>(R.id.btn_SaveAll)
        val tvLinkAPi = dialog.findViewById<TextView>(R.id.tv_Link_API)
        val edtLinkAPi = dialog.findViewById<TextView>(R.id.edt_Link_API)
        val edtUserName = dialog.findViewById<TextView>(R.id.edt_UserName)
        val edtUserPass = dialog.findViewById<TextView>(R.id.edt_UserNamePass)
        val edtAccountName = dialog.findViewById<TextView>(R.id.edt_Account)
        val edtAccountPass = dialog.findViewById<TextView>(R.id.edt_AccountPass)
        val edtPatternBatch = dialog.findViewById<TextView>(R.id.edt_PatternBatch)
        val edtSerialBatch = dialog.findViewById<TextView>(R.id.edt_SerialBatch)
        val tvUserName = dialog.findViewById<TextView>(R.id.tv_UserName)
        val tvUserPass = dialog.findViewById<TextView>(R.id.tv_UsernamePass)
        val tvAccountName = dialog.findViewById<TextView>(R.id.tv_Account)
        val tvAccountPass = dialog.findViewById<TextView>(R.id.tv_AccountPass)
        // Required field labels end with a red asterisk
        val tvLinkAPi1 = SpannableString(getString(R.string.link_api) + "*")
        // Colours only the last character, the appended asterisk, red. The same pattern repeats
        // for every required label below.
        tvLinkAPi1.setSpan(ForegroundColorSpan(Color.RED), tvLinkAPi1.length - 1, tvLinkAPi1.length, 0)
        tvLinkAPi.text = tvLinkAPi1
        val tvUserName1 = SpannableString(getString(R.string.user_name) + "*")
        tvUserName1.setSpan(ForegroundColorSpan(Color.RED), tvUserName1.length - 1, tvUserName1.length, 0)
        tvUserName.text = tvUserName1
        val tvUserPass1 = SpannableString(getString(R.string.user_pass) + "*")
        tvUserPass1.setSpan(ForegroundColorSpan(Color.RED), tvUserPass1.length - 1, tvUserPass1.length, 0)
        tvUserPass.text = tvUserPass1
        val tvAccountName1 = SpannableString(getString(R.string.account) + "*")
        tvAccountName1.setSpan(ForegroundColorSpan(Color.RED), tvAccountName1.length - 1, tvAccountName1.length, 0)
        tvAccountName.text = tvAccountName1
        val tvAccountPass1 = SpannableString(getString(R.string.account_pass) + "*")
        tvAccountPass1.setSpan(ForegroundColorSpan(Color.RED), tvAccountPass1.length - 1, tvAccountPass1.length, 0)
        tvAccountPass.text = tvAccountPass1
        val edtTaxCodeViettel = dialog.findViewById<TextView>(R.id.edt_TaxCodeViettel)
        val edtUserNameViettel = dialog.findViewById<TextView>(R.id.edt_UserNameViettel)
        val edtPasswordViettel = dialog.findViewById<TextView>(R.id.edt_PasswordViettel)
        val edtPatternBatchViettel = dialog.findViewById<TextView>(R.id.edt_PatternBatchViettel)
        val edtSerialBatchViettel = dialog.findViewById<TextView>(R.id.edt_SerialBatchViettel)
        val tvTaxCodeViettel = dialog.findViewById<TextView>(R.id.tv_TaxCodeViettel)
        val tvUserNameViettel = dialog.findViewById<TextView>(R.id.tv_UserNameViettel)
        val tvPasswordViettel = dialog.findViewById<TextView>(R.id.tv_PasswordViettel)
        val tvPatternBatchViettel = dialog.findViewById<TextView>(R.id.tv_PatternBatchViettel)
        val tvSerialBatchViettel = dialog.findViewById<TextView>(R.id.tv_SerialBatchViettel)
        val tvUserNameViettel1 = SpannableString(getString(R.string.account) + "*")
        tvUserNameViettel1.setSpan(ForegroundColorSpan(Color.RED), tvUserNameViettel1.length - 1, tvUserNameViettel1.length, 0)
        tvUserNameViettel.text = tvUserNameViettel1
        val tvPasswordViettel1 = SpannableString(getString(R.string.account_pass) + "*")
        tvPasswordViettel1.setSpan(ForegroundColorSpan(Color.RED), tvPasswordViettel1.length - 1, tvPasswordViettel1.length, 0)
        tvPasswordViettel.text = tvPasswordViettel1
        val tvTaxCodeViettel1 = SpannableString(getString(R.string.ma_so_thue) + "*")
        tvTaxCodeViettel1.setSpan(ForegroundColorSpan(Color.RED), tvTaxCodeViettel1.length - 1, tvTaxCodeViettel1.length, 0)
        tvTaxCodeViettel.text = tvTaxCodeViettel1
        val tvPatternBatchViettel1 = SpannableString(getString(R.string.mau_so_hoa_don_may_tinh_tien) + "*")
        tvPatternBatchViettel1.setSpan(ForegroundColorSpan(Color.RED), tvPatternBatchViettel1.length - 1, tvPatternBatchViettel1.length, 0)
        tvPatternBatchViettel.text = tvPatternBatchViettel1
        val tvSerialBatchViettel1 = SpannableString(getString(R.string.ky_hieu_hoa_don_may_tinh_tien) + "*")
        tvSerialBatchViettel1.setSpan(ForegroundColorSpan(Color.RED), tvSerialBatchViettel1.length - 1, tvSerialBatchViettel1.length, 0)
        tvSerialBatchViettel.text = tvSerialBatchViettel1
        val edtUserNameVnpay = dialog.findViewById<TextView>(R.id.edt_UserNameVnpay)
        val edtPasswordVnpay = dialog.findViewById<TextView>(R.id.edt_PasswordVnpay)
        val edtPatternBatchVnpay = dialog.findViewById<TextView>(R.id.edt_PatternBatchVnpay)
        val edtSerialBatchVnpay = dialog.findViewById<TextView>(R.id.edt_SerialBatchVnpay)
        val tvUserNameVnpay = dialog.findViewById<TextView>(R.id.tv_UserNameVnpay)
        val tvPasswordVnpay = dialog.findViewById<TextView>(R.id.tv_PasswordVnpay)
        val tvPatternBatchVnpay = dialog.findViewById<TextView>(R.id.tv_PatternBatchVnpay)
        val tvSerialBatchVnpay = dialog.findViewById<TextView>(R.id.tv_SerialBatchVnpay)
        val btnShowPassVnpay = dialog.findViewById<SwitchIconView>(R.id.btn_ShowPassVnPay)
        val tvUserNameVnpay1 = SpannableString(getString(R.string.account) + "*")
        tvUserNameVnpay1.setSpan(ForegroundColorSpan(Color.RED), tvUserNameVnpay1.length - 1, tvUserNameVnpay1.length, 0)
        tvUserNameVnpay.text = tvUserNameVnpay1
        val tvPasswordVnpay1 = SpannableString(getString(R.string.account_pass) + "*")
        tvPasswordVnpay1.setSpan(ForegroundColorSpan(Color.RED), tvPasswordVnpay1.length - 1, tvPasswordVnpay1.length, 0)
        tvPasswordVnpay.text = tvPasswordVnpay1
        val tvPatternBatchVnpay1 = SpannableString(getString(R.string.mau_so_hoa_don_may_tinh_tien) + "*")
        tvPatternBatchVnpay1.setSpan(ForegroundColorSpan(Color.RED), tvPatternBatchVnpay1.length - 1, tvPatternBatchVnpay1.length, 0)
        tvPatternBatchVnpay.text = tvPatternBatchVnpay1
        val tvSerialBatchVnpay1 = SpannableString(getString(R.string.ky_hieu_hoa_don_may_tinh_tien) + "*")
        tvSerialBatchVnpay1.setSpan(ForegroundColorSpan(Color.RED), tvSerialBatchVnpay1.length - 1, tvSerialBatchVnpay1.length, 0)
        tvSerialBatchVnpay.text = tvSerialBatchVnpay1
        // switchState flips the icon first, so isIconEnabled already holds the new state. Enabled
        // shows the password as plain text, and disabled masks it again.
        btnShowPassVnpay.setOnClickListener {
            btnShowPassVnpay.switchState()
            if (btnShowPassVnpay.isIconEnabled) {
                edtPasswordVnpay.transformationMethod = null // hien thi password
            } else {
                edtPasswordVnpay.transformationMethod = PasswordTransformationMethod() // an di
            }
        }
        val loadingProgress = dialog.findViewById<BaseCircleProgress>(R.id.progressLoading)
        val layoutLoading = dialog.findViewById<ScrollView>(R.id.scrollView)
        // Only the current provider's configs are loaded, and the spinner stays up until the load
        // callback runs. The callback object receives the dialog's boxes, layouts and fields for
        // all three providers.
        when (currentProvider.element) {
            "VNPT" -> {
                showConfigInvoiceDialogShowProgress(loadingProgress, layoutLoading, true)
                presenter.getInvoiceVnptConfig(
                    SettingActivityVnptConfigsLoaded(
                        tvProvider,
                        currentProvider,
                        listTemplate,
                        layoutConfig,
                        layoutVnpt,
                        layoutViettel,
                        layoutVnpay,
                        loadingProgress,
                        layoutLoading,
                        configVnpt,
                        branchId,
                        listSymbol,
                        configViettel,
                        listTemplateVnpay,
                        configVnpay,
                        edtUserName,
                        edtUserPass,
                        edtAccountName,
                        edtAccountPass,
                        edtPatternBatch,
                        edtSerialBatch,
                        edtLinkAPi,
                        edtUserNameViettel,
                        edtPasswordViettel,
                        edtTaxCodeViettel,
                        edtPatternBatchViettel,
                        edtSerialBatchViettel,
                        edtUserNameVnpay,
                        edtPasswordVnpay,
                        edtPatternBatchVnpay,
                        edtSerialBatchVnpay
                    )
                )
            }
            "VIETTEL" -> {
                showConfigInvoiceDialogShowProgress(loadingProgress, layoutLoading, true)
                presenter.getInvoiceViettelConfig(
                    SettingActivityViettelConfigsLoaded(
                        tvProvider,
                        currentProvider,
                        listSymbol,
                        layoutConfig,
                        layoutVnpt,
                        layoutViettel,
                        layoutVnpay,
                        loadingProgress,
                        layoutLoading,
                        listTemplate,
                        configVnpt,
                        branchId,
                        configViettel,
                        listTemplateVnpay,
                        configVnpay,
                        edtUserName,
                        edtUserPass,
                        edtAccountName,
                        edtAccountPass,
                        edtPatternBatch,
                        edtSerialBatch,
                        edtLinkAPi,
                        edtUserNameViettel,
                        edtPasswordViettel,
                        edtTaxCodeViettel,
                        edtPatternBatchViettel,
                        edtSerialBatchViettel,
                        edtUserNameVnpay,
                        edtPasswordVnpay,
                        edtPatternBatchVnpay,
                        edtSerialBatchVnpay
                    )
                )
            }
            "VNPAY" -> {
                showConfigInvoiceDialogShowProgress(loadingProgress, layoutLoading, true)
                presenter.getInvoiceVnPayConfig(
                    SettingActivityVnPayConfigsLoaded(
                        tvProvider,
                        currentProvider,
                        listTemplateVnpay,
                        layoutConfig,
                        layoutVnpt,
                        layoutViettel,
                        layoutVnpay,
                        loadingProgress,
                        layoutLoading,
                        listTemplate,
                        configVnpt,
                        branchId,
                        listSymbol,
                        configViettel,
                        configVnpay,
                        edtUserName,
                        edtUserPass,
                        edtAccountName,
                        edtAccountPass,
                        edtPatternBatch,
                        edtSerialBatch,
                        edtLinkAPi,
                        edtUserNameViettel,
                        edtPasswordViettel,
                        edtTaxCodeViettel,
                        edtPatternBatchViettel,
                        edtSerialBatchViettel,
                        edtUserNameVnpay,
                        edtPasswordVnpay,
                        edtPatternBatchVnpay,
                        edtSerialBatchVnpay
                    )
                )
            }
            else -> {
                // An unknown or empty provider code hides all the provider forms, so the user has
                // to pick a provider first.
                layoutConfig.visibility = View.GONE
                layoutVnpt.visibility = View.GONE
                layoutViettel.visibility = View.GONE
                layoutVnpay.visibility = View.GONE
            }
        }
        // Shows the current branch's name, or the choose-branch prompt when the id matches no
        // branch in the session list.
        tvBranch.text = (listBranch.find { it.id == branchId.element }?.name ?: getString(R.string.chon_chi_nhanh))
        // Picking a branch refills the current provider's fields through initDataConfig, which
        // replaces any unsaved input.
        tvBranch.setOnClickListener {
            chooseBranch(
                branchId,
                listBranch,
                tvBranch,
                currentProvider,
                listTemplate,
                configVnpt,
                listSymbol,
                configViettel,
                listTemplateVnpay,
                configVnpay,
                edtUserName,
                edtUserPass,
                edtAccountName,
                edtAccountPass,
                edtPatternBatch,
                edtSerialBatch,
                edtLinkAPi,
                edtUserNameViettel,
                edtPasswordViettel,
                edtTaxCodeViettel,
                edtPatternBatchViettel,
                edtSerialBatchViettel,
                edtUserNameVnpay,
                edtPasswordVnpay,
                edtPatternBatchVnpay,
                edtSerialBatchVnpay,
                it
            )
        }
        // A provider choice is handled by ConfigInvoiceProviderSelected, which gets the same boxes
        // and fields as the other listeners.
        tvProvider.setOnClickListener {
            chooseProvider(
                currentProvider,
                listProvider,
                loadingProgress,
                layoutLoading,
                tvProvider,
                listTemplate,
                layoutConfig,
                layoutVnpt,
                layoutViettel,
                layoutVnpay,
                configVnpt,
                branchId,
                listSymbol,
                configViettel,
                listTemplateVnpay,
                configVnpay,
                edtUserName,
                edtUserPass,
                edtAccountName,
                edtAccountPass,
                edtPatternBatch,
                edtSerialBatch,
                edtLinkAPi,
                edtUserNameViettel,
                edtPasswordViettel,
                edtTaxCodeViettel,
                edtPatternBatchViettel,
                edtSerialBatchViettel,
                edtUserNameVnpay,
                edtPasswordVnpay,
                edtPatternBatchVnpay,
                edtSerialBatchVnpay,
                it
            )
        }
        tvCancel.setOnClickListener { dialog.dismiss() }
        // Save posts the current provider's config with false as the first argument, and Apply-all
        // posts it with true. Both validate first, and both close the dialog only from the
        // presenter's callback.
        tvSave.setOnClickListener {
            saveInvoiceConfig(
                currentProvider, configVnpt, configViettel, configVnpay,
                edtUserName, edtUserPass, edtAccountName, edtAccountPass, edtPatternBatch, edtSerialBatch, edtLinkAPi,
                loadingProgress, layoutLoading, dialog,
                edtUserNameViettel, edtPasswordViettel, edtTaxCodeViettel, edtPatternBatchViettel, edtSerialBatchViettel,
                edtUserNameVnpay, edtPasswordVnpay, edtPatternBatchVnpay, edtSerialBatchVnpay, it
            )
        }
        tvApplyAll.setOnClickListener {
            submitInvoiceConfig(
                currentProvider, configVnpt, configViettel, configVnpay,
                edtUserName, edtUserPass, edtAccountName, edtAccountPass, edtPatternBatch, edtSerialBatch, edtLinkAPi,
                loadingProgress, layoutLoading, dialog,
                edtUserNameViettel, edtPasswordViettel, edtTaxCodeViettel, edtPatternBatchViettel, edtSerialBatchViettel,
                edtUserNameVnpay, edtPasswordVnpay, edtPatternBatchVnpay, edtSerialBatchVnpay, it
            )
        }
        setMaterialDialog(dialog)
        dialog.show()
    }

    /**
     * Copies the fields into the config detail, then reports whether five values are present: link
     * API, user name, password, account and account password. Pattern and serial are copied but
     * may stay empty. When a value is missing, each empty required field turns pink, a toast asks
     * for complete data, and the method returns false.
     */
    private fun checkDataVnptBeforePost(vnptConfig: Ref.ObjectRef<ConfigVnptInvoice>, edtLinkApi: TextView, edtUserName: TextView, edtUserNamePass: TextView, edtAccount: TextView, edtAccountPass: TextView, activity: SettingActivity, edtPatternBatch: TextView, edtSerialBatch: TextView): Boolean {
        // Copy the trimmed inputs into the config
        if(vnptConfig.element!!.config!=null){
            vnptConfig.element!!.config!!.linkApi = edtLinkApi.text.trim().toString()
            vnptConfig.element!!.config!!.username = edtUserName.text.trim().toString()
            vnptConfig.element!!.config!!.password = edtUserNamePass.text.trim().toString()
            vnptConfig.element!!.config!!.account = edtAccount.text.trim().toString()
            vnptConfig.element!!.config!!.acPass = edtAccountPass.text.trim().toString()
            vnptConfig.element!!.config!!.patternBatch = edtPatternBatch.text.trim().toString()
            vnptConfig.element!!.config!!.serialBatch = edtSerialBatch.text.trim().toString()
        }

        // If config was null, the copy above is skipped and this line throws. initDataConfig
        // sets config both when it finds a match and for the fresh config of its empty-list branch.
        if (vnptConfig.element!!.config!!.username.isNotEmpty() &&
            vnptConfig.element!!.config!!.password.isNotEmpty() &&
            vnptConfig.element!!.config!!.account.isNotEmpty() &&
            vnptConfig.element!!.config!!.acPass.isNotEmpty() &&
            vnptConfig.element!!.config!!.linkApi.isNotEmpty()) {
            return true
        }else{
            // Each empty required field gets the pink background, in the order of the form. Fields
            // that are filled are not touched.
            if(vnptConfig.element!!.config!!.linkApi.isEmpty()){
                edtLinkApi.setBackgroundResource(R.drawable.bg_light_pink_red_radius_16dp)
            }
            if(vnptConfig.element!!.config!!.username.isEmpty()){
                edtUserName.setBackgroundResource(R.drawable.bg_light_pink_red_radius_16dp)
            }
            if(vnptConfig.element!!.config!!.password.isEmpty()){
                edtUserNamePass.setBackgroundResource(R.drawable.bg_light_pink_red_radius_16dp)
            }
            if(vnptConfig.element!!.config!!.account.isEmpty()){
                edtAccount.setBackgroundResource(R.drawable.bg_light_pink_red_radius_16dp)
            }
            if(vnptConfig.element!!.config!!.acPass.isEmpty()){
                edtAccountPass.setBackgroundResource(R.drawable.bg_light_pink_red_radius_16dp)
            }
            (activity as ActivityView).showToast(activity.resources.getString(R.string.thong_bao_nhap_du_du_lieu),false, 4)
        }
        return false
    }

    /**
     * Same pattern for the provider whose form has a tax code. All five values are required here,
     * pattern and serial included. The parameters list serial before pattern, and the callers pass
     * them in that order.
     */
    private fun checkDataViettelBeforePost(viettelConfig: Ref.ObjectRef<ConfigViettelInvoice>, edtAccountViettel: TextView, edtAccountPassViettel: TextView, edtTaxCodeViettel: TextView, edtSerialBatchViettel: TextView, edtPatternBatchViettel: TextView, activity: SettingActivity): Boolean {
        // Copy the trimmed inputs into the config
        if(viettelConfig.element!!.config!=null){
            viettelConfig.element!!.config!!.username = edtAccountViettel.text.trim().toString()
            viettelConfig.element!!.config!!.password = edtAccountPassViettel.text.trim().toString()
            viettelConfig.element!!.config!!.taxCode = edtTaxCodeViettel.text.trim().toString()
            viettelConfig.element!!.config!!.patternBatch = edtPatternBatchViettel.text.trim().toString()
            viettelConfig.element!!.config!!.serialBatch = edtSerialBatchViettel.text.trim().toString()
        }

        if (viettelConfig.element!!.config!!.username.isNotEmpty() &&
            viettelConfig.element!!.config!!.password.isNotEmpty() &&
            viettelConfig.element!!.config!!.taxCode.isNotEmpty() &&
            viettelConfig.element!!.config!!.patternBatch.isNotEmpty() &&
            viettelConfig.element!!.config!!.serialBatch.isNotEmpty()) {
            return true
        }else{
            if(viettelConfig.element!!.config!!.username.isEmpty()){
                edtAccountViettel.setBackgroundResource(R.drawable.bg_light_pink_red_radius_16dp)
            }

            if(viettelConfig.element!!.config!!.password.isEmpty()){
                edtAccountPassViettel.setBackgroundResource(R.drawable.bg_light_pink_red_radius_16dp)
            }

            if(viettelConfig.element!!.config!!.taxCode.isEmpty()){
                edtTaxCodeViettel.setBackgroundResource(R.drawable.bg_light_pink_red_radius_16dp)
            }

            if(viettelConfig.element!!.config!!.serialBatch.isEmpty()){
                edtSerialBatchViettel.setBackgroundResource(R.drawable.bg_light_pink_red_radius_16dp)
            }

            if(viettelConfig.element!!.config!!.patternBatch.isEmpty()){
                edtPatternBatchViettel.setBackgroundResource(R.drawable.bg_light_pink_red_radius_16dp)
            }

            (activity as ActivityView).showToast(activity.resources.getString(R.string.thong_bao_nhap_du_du_lieu),false, 4)
        }
        return false
    }

    /**
     * Same pattern for the third provider. All four values, the cash-register pattern and serial
     * included, are required.
     */
    private fun checkDataVnPayBeforePost(vnPayConfig: Ref.ObjectRef<ConfigVnPayInvoice>, edtAccountVnpay: TextView, edtAccountPassVnpay: TextView, edtPatternBatchVnpay: TextView, edtSerialBatchVnpay: TextView, activity: SettingActivity): Boolean {
        // Copy the trimmed inputs into the config
        if(vnPayConfig.element!!.config!=null){
            vnPayConfig.element!!.config!!.username = edtAccountVnpay.text.trim().toString()
            vnPayConfig.element!!.config!!.password = edtAccountPassVnpay.text.trim().toString()
            vnPayConfig.element!!.config!!.patternCashRegister = edtPatternBatchVnpay.text.trim().toString()
            vnPayConfig.element!!.config!!.serialCashRegister = edtSerialBatchVnpay.text.trim().toString()
        }

        if (vnPayConfig.element!!.config!!.username.isNotEmpty() &&
            vnPayConfig.element!!.config!!.password.isNotEmpty() &&
            vnPayConfig.element!!.config!!.patternCashRegister.isNotEmpty() &&
            vnPayConfig.element!!.config!!.serialCashRegister.isNotEmpty()) {
            return true
        }else{
            if(vnPayConfig.element!!.config!!.username.isEmpty()){
                edtAccountVnpay.setBackgroundResource(R.drawable.bg_light_pink_red_radius_16dp)
            }

            if(vnPayConfig.element!!.config!!.password.isEmpty()){
                edtAccountPassVnpay.setBackgroundResource(R.drawable.bg_light_pink_red_radius_16dp)
            }

            if(vnPayConfig.element!!.config!!.patternCashRegister.isEmpty()){
                edtPatternBatchVnpay.setBackgroundResource(R.drawable.bg_light_pink_red_radius_16dp)
            }

            if(vnPayConfig.element!!.config!!.serialCashRegister.isEmpty()){
                edtSerialBatchVnpay.setBackgroundResource(R.drawable.bg_light_pink_red_radius_16dp)
            }
            (activity as ActivityView).showToast(activity.resources.getString(R.string.thong_bao_nhap_du_du_lieu),false, 4)
        }
        return false
    }

    /**
     * Opens the branch picker. On a choice it updates the button text and the branch box, then
     * reloads the current provider's fields for that branch. The view argument is not read.
     */
    private fun chooseBranch(
        currentBranchId: Ref.IntRef,
        listBranch: List<BranchSession>,
        button: Button,
        currentProvider: Ref.ObjectRef<String>,
        listInvoiceVNPTConfig: Ref.ObjectRef<List<ConfigVnptInvoice>>,
        currentInvoiceVnptConfig: Ref.ObjectRef<ConfigVnptInvoice>,
        listInvoiceViettelConfig: Ref.ObjectRef<List<ConfigViettelInvoice>>,
        currentInvoiceViettelConfig: Ref.ObjectRef<ConfigViettelInvoice>,
        listInvoiceVnPayConfig: Ref.ObjectRef<List<ConfigVnPayInvoice>>,
        currentInvoiceVnPayConfig: Ref.ObjectRef<ConfigVnPayInvoice>,
        edtUserName: TextView,
        edtUserNamePass: TextView,
        edtAccount: TextView,
        edtAccountPass: TextView,
        edtPatternBatch: TextView,
        edtSerialBatch: TextView,
        edtLinkAPI: TextView,
        edtAccountViettel: TextView,
        edtAccountPassViettel: TextView,
        edtTaxCodeViettel: TextView,
        edtPatternBatchViettel: TextView,
        edtSerialBatchViettel: TextView,
        edtAccountVnpay: TextView,
        edtAccountPassVnpay: TextView,
        edtPatternBatchVnpay: TextView,
        edtSerialBatchVnpay: TextView,
        view: View
    ) {
        showDialogChooseBranch(currentBranchId.element, listBranch) {
            button.text = it.name
            currentBranchId.element = it.id
            initDataConfig(
                currentProvider,
                listInvoiceVNPTConfig,
                currentInvoiceVnptConfig,
                currentBranchId,
                listInvoiceViettelConfig,
                currentInvoiceViettelConfig,
                listInvoiceVnPayConfig,
                currentInvoiceVnPayConfig,
                edtUserName,
                edtUserNamePass,
                edtAccount,
                edtAccountPass,
                edtPatternBatch,
                edtSerialBatch,
                edtLinkAPI,
                edtAccountViettel,
                edtAccountPassViettel,
                edtTaxCodeViettel,
                edtPatternBatchViettel,
                edtSerialBatchViettel,
                edtAccountVnpay,
                edtAccountPassVnpay,
                edtPatternBatchVnpay,
                edtSerialBatchVnpay
            )
        }
    }

    /**
     * Opens the provider picker with the current code checked and hands the choice, together with
     * the whole dialog state, to ConfigInvoiceProviderSelected.
     */
    private fun chooseProvider(
        currentProvider: Ref.ObjectRef<String>,
        listProvider: List<String>,
        progress: BaseCircleProgress,
        scrollView: ScrollView,
        button: Button,
        listInvoiceVNPTConfig: Ref.ObjectRef<List<ConfigVnptInvoice>>,
        layoutConfig: LinearLayout,
        layoutVnptConfig: LinearLayout,
        layoutViettelConfig: LinearLayout,
        layoutVnPayConfig: LinearLayout,
        currentInvoiceVnptConfig: Ref.ObjectRef<ConfigVnptInvoice>,
        currentBranchId: Ref.IntRef,
        listInvoiceViettelConfig: Ref.ObjectRef<List<ConfigViettelInvoice>>,
        currentInvoiceViettelConfig: Ref.ObjectRef<ConfigViettelInvoice>,
        listInvoiceVnPayConfig: Ref.ObjectRef<List<ConfigVnPayInvoice>>,
        currentInvoiceVnPayConfig: Ref.ObjectRef<ConfigVnPayInvoice>,
        edtUserName: TextView,
        edtUserNamePass: TextView,
        edtAccount: TextView,
        edtAccountPass: TextView,
        edtPatternBatch: TextView,
        edtSerialBatch: TextView,
        edtLinkAPI: TextView,
        edtAccountViettel: TextView,
        edtAccountPassViettel: TextView,
        edtTaxCodeViettel: TextView,
        edtPatternBatchViettel: TextView,
        edtSerialBatchViettel: TextView,
        edtAccountVnpay: TextView,
        edtAccountPassVnpay: TextView,
        edtPatternBatchVnpay: TextView,
        edtSerialBatchVnpay: TextView,
        view: View
    ) {
        showDialogChooseProvider(
            currentProvider.element,
            listProvider,
            ConfigInvoiceProviderSelected(
                this,
                progress,
                scrollView,
                currentProvider,
                button,
                listInvoiceVNPTConfig,
                layoutConfig,
                layoutVnptConfig,
                layoutViettelConfig,
                layoutVnPayConfig,
                currentInvoiceVnptConfig,
                currentBranchId,
                listInvoiceViettelConfig,
                currentInvoiceViettelConfig,
                listInvoiceVnPayConfig,
                currentInvoiceVnPayConfig,
                edtUserName,
                edtUserNamePass,
                edtAccount,
                edtAccountPass,
                edtPatternBatch,
                edtSerialBatch,
                edtLinkAPI,
                edtAccountViettel,
                edtAccountPassViettel,
                edtTaxCodeViettel,
                edtPatternBatchViettel,
                edtSerialBatchViettel,
                edtAccountVnpay,
                edtAccountPassVnpay,
                edtPatternBatchVnpay,
                edtSerialBatchVnpay
            )
        )
    }

    private fun closeDialog(dialog: MaterialDialog, view: View) {
        dialog.dismiss()
    }

    /**
     * Save for the branch currently shown: the config is validated, the spinner shown and the post
     * sent. The spinner and the dialog are closed only in the presenter's callback.
     */
    private fun saveInvoiceConfig(
        currentProvider: Ref.ObjectRef<String>,
        currentInvoiceVnptConfig: Ref.ObjectRef<ConfigVnptInvoice>,
        currentInvoiceViettelConfig: Ref.ObjectRef<ConfigViettelInvoice>,
        currentInvoiceVnPayConfig: Ref.ObjectRef<ConfigVnPayInvoice>,
        edtUserName: TextView,
        edtUserNamePass: TextView,
        edtAccount: TextView,
        edtAccountPass: TextView,
        edtPatternBatch: TextView,
        edtSerialBatch: TextView,
        edtLinkAPI: TextView,
        progress: BaseCircleProgress,
        scrollView: ScrollView,
        dialog: MaterialDialog,
        edtAccountViettel: TextView,
        edtAccountPassViettel: TextView,
        edtTaxCodeViettel: TextView,
        edtPatternBatchViettel: TextView,
        edtSerialBatchViettel: TextView,
        edtAccountVnpay: TextView,
        edtAccountPassVnpay: TextView,
        edtPatternBatchVnpay: TextView,
        edtSerialBatchVnpay: TextView,
        view: View
    ) {
        // Unknown provider codes do nothing, so the dialog stays open.
        when (currentProvider.element) {
            "VNPT" -> {
                if (checkDataVnptBeforePost(
                        currentInvoiceVnptConfig,
                        edtLinkAPI,
                        edtUserName,
                        edtUserNamePass,
                        edtAccount,
                        edtAccountPass,
                        this,
                        edtPatternBatch,
                        edtSerialBatch
                    )
                ) {
                    // The spinner replaces the form while the post runs, which keeps the fields
                    // from being edited mid-request.
                    showConfigInvoiceDialogShowProgress(progress, scrollView, true)
                    // The first argument is false for Save. submitInvoiceConfig sends the same
                    // config with true.
                    presenter.postInvoiceVnptConfig(
                        false,
                        currentInvoiceVnptConfig
                            .element
                    ) {
                        // The callback does not look at any result, so the dialog closes the same
                        // way whatever the post returned.
                        showConfigInvoiceDialogShowProgress(progress, scrollView, false)
                        dialog.dismiss()
                    }
                }
            }

            "VNPAY" -> {
                if (checkDataVnPayBeforePost(
                        currentInvoiceVnPayConfig,
                        edtAccountVnpay,
                        edtAccountPassVnpay,
                        edtPatternBatchVnpay,
                        edtSerialBatchVnpay,
                        this
                    )
                ) {
                    showConfigInvoiceDialogShowProgress(progress, scrollView, true)
                    presenter.postInvoiceVnPayConfig(false, currentInvoiceVnPayConfig.element) {
                        showConfigInvoiceDialogShowProgress(progress, scrollView, false)
                        dialog.dismiss()
                    }
                }
            }

            "VIETTEL" -> {
                if (checkDataViettelBeforePost(
                        currentInvoiceViettelConfig,
                        edtAccountViettel,
                        edtAccountPassViettel,
                        edtTaxCodeViettel,
                        edtSerialBatchViettel,
                        edtPatternBatchViettel,
                        this
                    )
                ) {
                    showConfigInvoiceDialogShowProgress(progress, scrollView, true)
                    presenter.postInvoiceViettelConfig(
                        false,
                        currentInvoiceViettelConfig
                            .element
                    ) {
                        showConfigInvoiceDialogShowProgress(progress, scrollView, false)
                        dialog.dismiss()
                    }
                }
            }
        }
    }

    /**
     * Same as saveInvoiceConfig, except that each post carries true, the flag used by the
     * Apply-all button.
     */
    private fun submitInvoiceConfig(
        currentProvider: Ref.ObjectRef<String>,
        currentInvoiceVnptConfig: Ref.ObjectRef<ConfigVnptInvoice>,
        currentInvoiceViettelConfig: Ref.ObjectRef<ConfigViettelInvoice>,
        currentInvoiceVnPayConfig: Ref.ObjectRef<ConfigVnPayInvoice>,
        edtUserName: TextView,
        edtUserNamePass: TextView,
        edtAccount: TextView,
        edtAccountPass: TextView,
        edtPatternBatch: TextView,
        edtSerialBatch: TextView,
        edtLinkAPI: TextView,
        progress: BaseCircleProgress,
        scrollView: ScrollView,
        dialog: MaterialDialog,
        edtAccountViettel: TextView,
        edtAccountPassViettel: TextView,
        edtTaxCodeViettel: TextView,
        edtPatternBatchViettel: TextView,
        edtSerialBatchViettel: TextView,
        edtAccountVnpay: TextView,
        edtAccountPassVnpay: TextView,
        edtPatternBatchVnpay: TextView,
        edtSerialBatchVnpay: TextView,
        view: View
    ) {
        when (currentProvider.element) {
            "VNPT" -> {
                if (checkDataVnptBeforePost(
                        currentInvoiceVnptConfig,
                        edtLinkAPI,
                        edtUserName,
                        edtUserNamePass,
                        edtAccount,
                        edtAccountPass,
                        this,
                        edtPatternBatch,
                        edtSerialBatch
                    )
                ) {
                    showConfigInvoiceDialogShowProgress(progress, scrollView, true)
                    presenter.postInvoiceVnptConfig(
                        true,
                        currentInvoiceVnptConfig
                            .element
                    ) {
                        showConfigInvoiceDialogShowProgress(progress, scrollView, false)
                        dialog.dismiss()
                    }
                }
            }

            "VNPAY" -> {
                if (checkDataVnPayBeforePost(
                        currentInvoiceVnPayConfig,
                        edtAccountVnpay,
                        edtAccountPassVnpay,
                        edtPatternBatchVnpay,
                        edtSerialBatchVnpay,
                        this
                    )
                ) {
                    showConfigInvoiceDialogShowProgress(progress, scrollView, true)
                    presenter.postInvoiceVnPayConfig(true, currentInvoiceVnPayConfig.element) {
                        showConfigInvoiceDialogShowProgress(progress, scrollView, false)
                        dialog.dismiss()
                    }
                }
            }

            "VIETTEL" -> {
                if (checkDataViettelBeforePost(
                        currentInvoiceViettelConfig,
                        edtAccountViettel,
                        edtAccountPassViettel,
                        edtTaxCodeViettel,
                        edtSerialBatchViettel,
                        edtPatternBatchViettel,
                        this
                    )
                ) {
                    showConfigInvoiceDialogShowProgress(progress, scrollView, true)
                    presenter.postInvoiceViettelConfig(
                        true,
                        currentInvoiceViettelConfig
                            .element
                    ) {
                        showConfigInvoiceDialogShowProgress(progress, scrollView, false)
                        dialog.dismiss()
                    }
                }
            }
        }
    }

    /**
     * Sync dialog: the user picks a branch, or the all-branches entry, and a date range that
     * defaults to today. Apply then asks the presenter for the order ids to sync.
     */
    override fun showSyncInvoiceDialog(preference: Preference, index: Int, title: String) {
        dismissDialog()
        val dialog = getBottomOrDialog()
            .customView(
                R.layout.dialog_sync_invoice_vnpt,
                null,
                false,
                true,
                false,
                false
            )
            .cornerRadius(16f)

        val view = dialog.findViewById<ImageView>(R.id.btn_Close_Dialog)
        val btnChooseBranch = dialog.findViewById<Button>(R.id.btn_ChooseBranch)
        val btnApply = dialog.findViewById<Button>(R.id.btnApply)
        val checkToday = dialog.findViewById<RadioButton>(R.id.radioToday)
        val btnFromDate = dialog.findViewById<Button>(R.id.btnFromDate)
        val btnDateTo = dialog.findViewById<Button>(R.id.btnDateTo)
        val txtNote = dialog.findViewById<TextView>(R.id.txt_Note)
        val cbSync = dialog.findViewById<AppCompatCheckBox>(R.id.switchSyncSelected)

        // These local variables are captured by the listeners below. Each listener writes them,
        // and Apply reads their latest values.
        var isSyncSelected = cbSync.isChecked
        var idBranch = dataManager.currentBranchId
        var list = preferencesHelper.sessionSetting.branchs.toMutableList()
        // The default range covers today, from the start to the end of the day.
        var fromDate = Date().getStartOfDay()
        var toDate = Date().getEndOfDay()
        // An extra entry with id -1 is put first as the all-branches option. It exists only in
        // this dialog's copy of the list.
        list.add(0, BranchSession(-1, getString(R.string.tat_ca)))

        view.setOnClickListener {
            dialog.dismiss()
        }

        btnFromDate.hint = fromDate.convertToStringDateTime()
        btnDateTo.hint = toDate.convertToStringDateTime()

        // The button shows the current branch's name, or the choose-branch prompt when no entry
        // matches.
        val branch = list.firstOrNull { it.id == idBranch }
        btnChooseBranch.text = branch?.name ?: getString(R.string.chon_chi_nhanh)
        btnChooseBranch.setOnClickListener {
            showDialogChooseBranch(idBranch, list) {
                btnChooseBranch.text = it.name
                idBranch = it.id
            }
        }
        // Checking Today disables the date buttons, resets the range to today and clears their
        // text so the hints show. Unchecking enables them and shows the range currently held.
        checkToday.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                btnFromDate.isEnabled = false
                btnDateTo.isEnabled = false
                txtNote.setTextColor(resources.getColor(R.color.color_text_normal))
                fromDate = Date().getStartOfDay()
                toDate = Date().getEndOfDay()
                btnFromDate.text = ""
                btnDateTo.text = ""
            } else {
                btnFromDate.isEnabled = true
                btnDateTo.isEnabled = true
                txtNote.setTextColor(resources.getColor(R.color.pinkish_red))
                btnFromDate.text = fromDate.convertToStringDateTime()
                btnDateTo.text = toDate.convertToStringDateTime()
            }
        }
        btnFromDate.setOnClickListener {
            // A picked start date is moved to the start of its day, and the end date below to the
            // end of its day, so both bounds take in whole days.
            showDialogDateV2(false) { date ->
                fromDate = date.getStartOfDay()
                dialog.findViewById<Button>(R.id.btnFromDate).text = fromDate.convertToStringDateTime()
            }
        }

        btnDateTo.setOnClickListener {
            showDialogDateV2(false) { date ->
                toDate = date.getEndOfDay()
                dialog.findViewById<Button>(R.id.btnDateTo).text = toDate.convertToStringDateTime()
            }
        }
        // The sync-selected flag starts from the checkbox's layout state and follows every change.
        cbSync.setOnCheckedChangeListener { _, isChecked ->
            isSyncSelected = isChecked
        }
        // Apply stays disabled until the presenter calls back, so repeated taps do not send
        // overlapping requests.
        btnApply.setOnClickListener {
            btnApply.isEnabled = false
            // The end date is passed before the start date, and both are converted by
            // convertToTimeZone.
            val syncInvoice = SyncElectronicInvoice(
                idBranch,
                toDate.convertToTimeZone(),
                fromDate.convertToTimeZone(),
                isSyncSelected
            )
            presenter.getListOrderId(syncInvoice) {
                btnApply.isEnabled = true
            }
        }
        setMaterialDialog(dialog)
        dialog.show()
    }

    /**
     * Branch picker: one radio button per branch, with the branch id as the view id, so a checked
     * id maps straight back to a branch.
     */
    private fun showDialogChooseBranch(currentId: Int, list: List<BranchSession>, action: (BranchSession) -> Unit) {
        val dialog = MaterialDialog(this)
            .customView(R.layout.popup_choose_branch, null, true, true, false, false)
            .cornerRadius(16f)

        dialog.findViewById<ImageButton>(R.id.btnCloseDialog).setOnClickListener {
            dialog.dismiss()
        }
        // Existing children are removed first, so the group holds only the buttons built here.
        dialog.findViewById<RadioGroup>(R.id.radioGroup).removeAllViews()
        for (mList in list) {
            val radioButton = LayoutInflater.from(this).inflate(
                R.layout.radio_button_channel,
                dialog.view as ViewGroup, false
            ) as RadioButton
            radioButton.text = mList.name
            // View ids equal branch ids. For example, the all-branches entry from the sync dialog
            // gets id -1.
            radioButton.id = mList.id

            dialog.findViewById<RadioGroup>(R.id.radioGroup).addView(radioButton)
            val params: RadioGroup.LayoutParams = RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.MATCH_PARENT,
                RadioGroup.LayoutParams.WRAP_CONTENT
            )
            // A 5dp bottom margin, converted to pixels for this display.
            params.bottomMargin = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 5f, resources.displayMetrics
            ).toInt()
            radioButton.layoutParams = params
        }

        // A checked change passes the matching branch to action and closes the dialog. An id with
        // no branch falls back to the first entry of the list.
        dialog.findViewById<RadioGroup>(R.id.radioGroup).setOnCheckedChangeListener { group, checkedId ->

            val branch = list.firstOrNull { it.id == checkedId }
            action.invoke(branch ?: list[0])
            dialog.dismiss()
        }

        dialog.findViewById<RadioGroup>(R.id.radioGroup).check(currentId)

        setMaterialDialog(dialog)
        dialog.show()
    }

    /**
     * Provider picker built on the same layout as the branch picker. The choice is read back from
     * the checked button's text, not from its id.
     */
    private fun showDialogChooseProvider(currentProvider: String, listProvider: List<String>, action: (String) -> Unit) {
        val dialog = MaterialDialog(this)
            .customView(R.layout.popup_choose_branch, null, true, true, false, false)
            .cornerRadius(16f)

        dialog.findViewById<ImageButton>(R.id.btnCloseDialog).setOnClickListener {
            dialog.dismiss()
        }
        dialog.findViewById<RadioGroup>(R.id.radioGroup).removeAllViews()
        for (provider in listProvider) {
            val radioButton = LayoutInflater.from(this).inflate(
                R.layout.radio_button_channel,
                dialog.view as ViewGroup, false
            ) as RadioButton
            radioButton.text = provider

            dialog.findViewById<RadioGroup>(R.id.radioGroup).addView(radioButton)
            val params: RadioGroup.LayoutParams = RadioGroup.LayoutParams(
                RadioGroup.LayoutParams.MATCH_PARENT,
                RadioGroup.LayoutParams.WRAP_CONTENT
            )
            params.bottomMargin = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 5f, resources.displayMetrics
            ).toInt()
            radioButton.layoutParams = params
        }

        // The current provider is checked before the listener is attached, so the preselection
        // does not count as a choice. A code that is not in the list, an empty one for example,
        // gives index -1, getChildAt returns null, and nothing is checked.
        dialog.findViewById<RadioGroup>(R.id.radioGroup).let { group -> group.getChildAt(listProvider.indexOf(currentProvider))?.let { group.check(it.id) } }
        dialog.findViewById<RadioGroup>(R.id.radioGroup)
            .setOnCheckedChangeListener { group, checkedId ->
                val radioButton: RadioButton? = dialog.view.findViewById(group.checkedRadioButtonId)
                // The checked button's text is the provider code passed on.
                action.invoke(radioButton?.text.toString())
                dialog.dismiss()
            }

        setMaterialDialog(dialog)
        dialog.show()
    }

    /**
     * Printer-type dialog for one preference. Each radio option sets chooseType and which fields
     * can be edited, and Apply checks the paper width in millimetres, then hands off to the
     * handler for that type.
     */
    override fun showChooseTypePrint(preference: Preference, index: Int, title: String) {
        val dialog = getBottomOrDialog()
            .customView(
                R.layout.dialog_printer_cashier,
                null,
                false,
                true,
                false,
                false
            )
            .cornerRadius(16f)

        val btnClose = dialog.findViewById<ImageButton>(R.id.btn_Close_Dialog)
        val tvTitle = dialog.findViewById<TextView>(R.id.tv_TitlePrint)
        val apply = dialog.findViewById<Button>(R.id.btn_Apply)
        val cbxNotPrint = dialog.findViewById<RadioButton>(R.id.cbx_NotPrint)
        val cbxPrintLocal = dialog.findViewById<RadioButton>(R.id.cbx_PrintLocal)
        // The local option is relabelled when IminPrintManager reports its own device.
        if (IminPrintManager.getInstance().isIminDevice()) {
            cbxPrintLocal.text = getString(R.string.in_imin)
        }
        val cbxPrintLAN = dialog.findViewById<RadioButton>(R.id.cbx_PrintLAN)
        val cbxPrintBluetooth = dialog.findViewById<RadioButton>(R.id.cbx_PrintBluetooth)
        val cbxPrintUSB = dialog.findViewById<RadioButton>(R.id.cbx_PrintUSB)
        val edtPaperSize = dialog.findViewById<EditText>(R.id.edt_PaperSize)
        val edtIPAddressPrinter = dialog.findViewById<EditText>(R.id.edt_IPAddress)
        val tvPaperSize = dialog.findViewById<TextView>(R.id.tv_PaperSize)
        val tvIPAddressPrinter = dialog.findViewById<TextView>(R.id.tv_IpAddress)

        // Starts at the caller's index, so pressing Apply without touching an option keeps the
        // current type.
        var chooseType = index

        tvTitle.text = title

        val text =  getText(R.string.chieu_rong_kho_giay)
        val spannableString = SpannableString(text)
        val red = ForegroundColorSpan(Color.RED)
        // The last character of the label is coloured red.
        spannableString.setSpan(red, text.length - 1, text.length, 0)
        tvPaperSize.text = spannableString

        // The IP field shows the slot's stored value only when the current type is LAN and the key
        // has a slot. Otherwise, or when the stored value is null, it shows ipDefault.
        edtIPAddressPrinter.setText(if (index == PRINT_TYPE_LAN) preferencesHelper.printerSetting.byPreferenceKey(preference.key)?.value ?: preferencesHelper.ipDefault else preferencesHelper.ipDefault)

        // An index outside 0..4 leaves no option checked and the fields in their layout state, and
        // Apply then saves nothing.
        when (index) {
            // Paper width can be edited for every type except no print, and the IP field only for
            // LAN.
            PRINT_TYPE_DISABLE -> {
                cbxNotPrint.isChecked = true
                setPrintInformationEditTextStyle(tvPaperSize, edtPaperSize, false)
                setPrintInformationEditTextStyle(tvIPAddressPrinter, edtIPAddressPrinter, false)
            }
            PRINT_TYPE_IMIN -> {
                cbxPrintLocal.isChecked = true
                setPrintInformationEditTextStyle(tvPaperSize, edtPaperSize, true)
                setPrintInformationEditTextStyle(tvIPAddressPrinter, edtIPAddressPrinter, false)
            }
            PRINT_TYPE_LAN -> {
                cbxPrintLAN.isChecked = true
                setPrintInformationEditTextStyle(tvPaperSize, edtPaperSize, true)
                setPrintInformationEditTextStyle(tvIPAddressPrinter, edtIPAddressPrinter, true)
            }
            PRINT_TYPE_BLUETOOTH -> {
                cbxPrintBluetooth.isChecked = true
                setPrintInformationEditTextStyle(tvPaperSize, edtPaperSize, true)
                setPrintInformationEditTextStyle(tvIPAddressPrinter, edtIPAddressPrinter, false)
            }
            PRINT_TYPE_USB -> {
                cbxPrintUSB.isChecked = true
                setPrintInformationEditTextStyle(tvPaperSize, edtPaperSize, true)
                setPrintInformationEditTextStyle(tvIPAddressPrinter, edtIPAddressPrinter, false)
            }
        }

        // Each option updates chooseType and which fields can be edited. Nothing is saved until
        // Apply.
        cbxNotPrint.setOnClickListener {
            chooseType = PRINT_TYPE_DISABLE
            setPrintInformationEditTextStyle(tvPaperSize, edtPaperSize, false)
            setPrintInformationEditTextStyle(tvIPAddressPrinter, edtIPAddressPrinter, false)
        }
        cbxPrintLocal.setOnClickListener {
            chooseType = PRINT_TYPE_IMIN
            setPrintInformationEditTextStyle(tvPaperSize, edtPaperSize, true)
            setPrintInformationEditTextStyle(tvIPAddressPrinter, edtIPAddressPrinter, false)
        }
        cbxPrintLAN.setOnClickListener {
            chooseType = PRINT_TYPE_LAN
            setPrintInformationEditTextStyle(tvPaperSize, edtPaperSize, true)
            setPrintInformationEditTextStyle(tvIPAddressPrinter, edtIPAddressPrinter, true)
        }
        cbxPrintBluetooth.setOnClickListener {
            chooseType = PRINT_TYPE_BLUETOOTH
            setPrintInformationEditTextStyle(tvPaperSize, edtPaperSize, true)
            setPrintInformationEditTextStyle(tvIPAddressPrinter, edtIPAddressPrinter, false)
        }
        cbxPrintUSB.setOnClickListener {
            chooseType = PRINT_TYPE_USB
            setPrintInformationEditTextStyle(tvPaperSize, edtPaperSize, true)
            setPrintInformationEditTextStyle(tvIPAddressPrinter, edtIPAddressPrinter, false)
        }

        btnClose.setOnClickListener {
            dialog.dismiss()
        }

        apply.setOnClickListener {
            val ip = edtIPAddressPrinter.text.toString()

            // The width has to parse as a positive integer. Blank text, letters or 0 set an error
            // on the field and keep the dialog open.
            val paperSize = edtPaperSize.text.toString().toIntOrNull()
            if (paperSize == null || paperSize <= 0) {
                edtPaperSize.requestFocus()
                edtPaperSize.error = getString(R.string.vui_long_nhap_kho_giay)
                return@setOnClickListener
            }

            // The type is saved in the printer slot of the preference's key, which the print path reads.
            when (chooseType) {
                // The handlers get the size in different units. Local and USB get the converted
                // value, so 80 becomes 560, while LAN and Bluetooth get 80 and convert it inside
                // their handlers. Bluetooth and USB only open a device chooser here, and their
                // slot is written after a device is picked.
                PRINT_TYPE_DISABLE -> handlerChooseTypeNoPrint(preference, getString(R.string.khong_in))
                PRINT_TYPE_IMIN -> handlerChooseTypeLocalPrint(preference, if (IminPrintManager.getInstance().isIminDevice()) getString(R.string.in_imin) else getString(R.string.in_sunmi), convertFrommmToDpi(paperSize))
                PRINT_TYPE_LAN -> handlerChooseTypeLANPrintV1(preference, getString(R.string.in_qua_mang_LAN), paperSize, ip)
                PRINT_TYPE_BLUETOOTH -> showChooseBluetoothDevices(preference, paperSize)
                PRINT_TYPE_USB -> showChooseUSBDevices(preference, convertFrommmToDpi(paperSize))
            }
            // Both writes run for every valid width, whatever the type and even for an index that
            // matched no branch above, so the IP typed here becomes the new default for non-LAN
            // types too.
            preferencesHelper.putString(Constants.PREF_PRINT_SIZE_TYPE, paperSize.toString())
            preferencesHelper.ipDefault = ip
            dialog.dismiss()
        }
        setMaterialDialog(dialog)
        dialog.show()
    }

    /**
     * Enables or disables an input and colours its label and text to match. Null views are
     * skipped.
     */
    private fun setPrintInformationEditTextStyle(title: TextView?, box: EditText?, state: Boolean) {
        box?.isEnabled = state
        when (state) {
            true -> {
                title?.setTextColor(resources.getColor(R.color.greyish_brown))
                box?.setTextColor(resources.getColor(R.color.greyish_brown))
            }
            else -> {
                title?.setTextColor(resources.getColor(R.color.dark_gray))
                box?.setTextColor(resources.getColor(R.color.dark_gray))
            }
        }
    }

    /**
     * Template-printer dialog with only no print, LAN and USB. Apply reads the width text with
     * every x removed and passes it on without DPI conversion.
     */
    override fun showChooseTypeTempPrint(preference: Preference, index: Int) {
        val dialog = getBottomOrDialog()
            .customView(R.layout.dialog_choose_temp_print, noVerticalPadding = true)
            .cornerRadius(literalDp = 16f)

        // 0 = no print, 1 = LAN, 2 = USB
        var chooseType = index

        // close
        dialog.findViewById<ImageButton>(vn.lordarel.cashierspos365.R.id.btn_Close_Dialog)
            .setOnClickListener { dialog.dismiss() }

        // get view elements
        val btnApply = dialog.findViewById<Button>(vn.lordarel.cashierspos365.R.id.btn_Apply)
        val optionNotPrint = dialog.findViewById<RadioButton>(R.id.cbx_NotPrint)
        val optionPrintUSB = dialog.findViewById<RadioButton>(R.id.cbx_USBPrint)
        val optionPrintLAN = dialog.findViewById<RadioButton>(R.id.cbx_PrintLAN)
        val titleIp = dialog.findViewById<TextView>(R.id.tv_IpAddress)
        val titleSize = dialog.findViewById<TextView>(R.id.tv_PaperSize)
        // tvTempWidth is bound to the IP field and edtTempWidth to the width field, and the code
        // below relies on that pairing.
        val tvTempWidth = dialog.findViewById<EditText>(R.id.edt_IPAddress)
        val edtTempWidth = dialog.findViewById<EditText>(R.id.edt_PaperSize)
        // TextWatcherTempSize is attached only while the width field has focus. When focus leaves,
        // the watcher is removed and the keyboard hidden.
        val watcherTempWidth = TextWatcherTempSize(edtTempWidth) { }
        edtTempWidth.onFocusChangeListener = View.OnFocusChangeListener { view, focus ->
            if (focus) {
                (view as EditText).addTextChangedListener(watcherTempWidth)
            } else {
                hideSoftKeyboard()
                (view as EditText).removeTextChangedListener(watcherTempWidth)
            }
        }
        // get layout elements
        val parentLayout =
            dialog.findViewById<LinearLayout>(R.id.layout_PrintInformation)

        // init view
        val contentTempSize = getText(R.string.kich_thuoc_kho_temp)
        val contentSpanString = SpannableString(contentTempSize)
        val spanColor = ForegroundColorSpan(Color.RED)
        contentSpanString.setSpan(
            spanColor,
            contentTempSize.length - 1,
            contentTempSize.length,
            0
        )
        titleSize.text = contentSpanString
        // The IP field starts from ipDefault, not from the slot's stored value.
        tvTempWidth.setText(getPreferencesHelper().getIpDefault())
        // Index 0 hides the information block. Indices 1 and 2 show it, and the IP field can only
        // be edited for LAN.
        when (index) {
            0 -> {
                optionNotPrint.isChecked = true
                parentLayout.visibility = View.GONE
            }
            1 -> {
                optionPrintLAN.isChecked = true
                parentLayout.visibility = View.VISIBLE
                setPrintInformationEditTextStyle(titleIp, tvTempWidth, true)
            }
            2 -> {
                optionPrintUSB.isChecked = true
                parentLayout.visibility = View.VISIBLE
                setPrintInformationEditTextStyle(titleIp, tvTempWidth, false)
            }
        }

        // bind event
        optionNotPrint.setOnClickListener {
            parentLayout.visibility = View.GONE
            chooseType = 0
        }
        optionPrintLAN.setOnClickListener {
            parentLayout.visibility = View.VISIBLE
            setPrintInformationEditTextStyle(titleIp, tvTempWidth, true)
            chooseType = 1
        }
        optionPrintUSB.setOnClickListener {
            parentLayout.visibility = View.VISIBLE
            setPrintInformationEditTextStyle(titleIp, tvTempWidth, false)
            chooseType = 2
        }

        btnApply.setOnClickListener {
            when (chooseType) {
                0 -> {
                    val act = getString(R.string.khong_in)
                    handlerChooseTypeNoPrint(preference, act)
                    dialog.dismiss()
                }
                1 -> {
                    // LAN and USB both need a width. An empty field gets an error and the dialog
                    // stays open.
                    if (edtTempWidth.text.isNullOrEmpty()) {
                        edtTempWidth.error = this.getString(R.string.linh_vuc_bat_buoc)
                    } else {
                        val actType = getString(R.string.in_qua_mang_LAN)
                        // For example, 50x30 becomes 5030. That is above 1000, so the LAN handler
                        // stores it as given and labels it 50x30mm.
                        val tempCurrentSize = edtTempWidth.text
                            .toString()
                            .replace("x", "")
                        val currentSize = tempCurrentSize.toInt()
                        handlerChooseTypeLANPrintV1(
                            preference, actType, currentSize, tvTempWidth.text.toString()
                        )
                        dialog.dismiss()
                    }
                }
                2 -> {
                    if (edtTempWidth.text.isNullOrEmpty()) {
                        edtTempWidth.error = this.getString(R.string.linh_vuc_bat_buoc)
                    } else {
                        val tempCurrentSize = edtTempWidth.text
                            .toString()
                            .replace("x", "")
                        val currentSize = tempCurrentSize.toInt()
                        // USB receives the width as typed, 5030 for example, and
                        // handlerChooseTypeUSBPrint later shows it raw because it is above 3000.
                        showChooseUSBDevices(preference, currentSize)
                        dialog.dismiss()
                    }
                }
            }
        }

        setMaterialDialog(dialog)
        dialog.show()
    }

    /**
     * Lists connected USB devices. The first callback reports that none were found, and the second
     * offers a chooser. Picking a device asks UsbManager for permission, and usbReceiver saves the
     * slot only after the user grants it.
     */
    override fun showChooseUSBDevices(preference: Preference, size: Int) {
        usbHelper.getConnectDevice(
            {
                showDialogBasic(
                    R.string.nhac_nho,
                    R.string.khong_tim_thay_thiet_bi_usb,
                    true,
                    R.string.dong_y,
                    { }
                )
            },
            {
                // Stored before the chooser opens, because the permission answer reaches
                // usbReceiver without them.
                mCurrentSize = size
                currentPreferenceIntent = preference
                val itemString = it.map { item ->
                    getTextFromUSBDevice(item)
                }
                // The first device is preselected. Labels are built from the device list in the
                // same order, so the chosen index maps back to its device.
                showDialogSingleChoice(
                    R.string.chon_may_in_usb,
                    itemString,
                    0,
                    true,
                    R.string.xong,
                    { index, _ ->
                        usbHelper.getUSBManager().requestPermission(it[index], mPermissionIntent)
                    },
                    R.string.huy
                )
            }
        )
    }

    override fun getTextFromUSBDevice(usbDevice: UsbDevice): String {
        // manufacturerName only exists from API 21, so older systems show the device name alone.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            usbDevice.manufacturerName + "(" + usbDevice.deviceName + ")"
        } else {
            usbDevice.deviceName.toString()
        }
    }

    /**
     * Merchant input prompt. The type picks the message: 189 name, 172 code, 239 category code, as
     * in the companion constants. Any other type leaves the message empty. No default value is
     * passed, so the field starts empty with the hint.
     */
    override fun showInputDialog(
        title: Int,
        type: Int,
        hint: String,
        action: (String) -> Unit
    ) {
        var content = ""
        // input type codes of the merchant fields
        when (type) {
            189 -> content =
                getString(R.string.nhap_merchant_name)
            172 -> content =
                getString(R.string.nhap_merchan_code)
            239 -> content =
                getString(R.string.nhap_merchan_category_code)
        }
        showDialogInput(
            8289,
            getString(title),
            content,
            hint,
            null,
            getString(R.string.dong_y),
            { action(it) }
        )
    }

    /**
     * getPairedDevices reports one of four outcomes. Bluetooth being off starts the enable
     * request, no paired device shows a notice, a device list opens a chooser, and missing access
     * sends the user to the app's settings page.
     */
    override fun showChooseBluetoothDevices(preference: Preference, size: Int) {
        bluetoothHelper.getPairedDevices(
            { enableBluetoothIntent(preference, size) },
            {
                showDialogBasic(
                    R.string.nhac_nho,
                    R.string.khong_tim_thay_bluetooth,
                    true,
                    R.string.dong_y,
                    { }
                )
            },
            {
                // The names and the devices come from the same collection, so elementAt(position)
                // maps the choice back to its device. The slot is written as soon as the device is
                // picked.
                showDialogSingleChoice(
                    R.string.chon_may_in_buletooth,
                    it.map { bluetoothDevice -> bluetoothDevice.name },
                    0,
                    true,
                    R.string.xong,
                    { position, _ ->
                        handlerChooseTypeBluetoothPrintV1(preference, it.elementAt(position), size)
                    },
                    R.string.huy
                )
            },
            {
                showDialogBasic(
                    R.string.nhac_nho,
                    R.string.yeu_cau_truy_cap_bluetooth,
                    true,
                    R.string.dong_y,
                    {
                        // Opens the app-details settings page so the user can grant Bluetooth
                        // access by hand.
                        startActivity(
                            Intent(
                                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", packageName, null)
                            )
                        )
                    }
                )
            }
        )
    }

    /**
     * Saves a LAN printer in the preference's slot and updates its summary with the width and the
     * IP. Sizes above 1000 are two dimensions and are stored as given: 5030 is labelled 50x30mm.
     * Smaller sizes are millimetres and are converted: 80 is stored as 560 and labelled 80mm.
     */
    override fun handlerChooseTypeLANPrintV1(
        preference: Preference,
        summary: String,
        size: Int,
        ip: String
    ) {
        // sizes above 1000 carry two dimensions: size / 100 by size % 100
        val chooseMMPrinter = size > 1000
        val sizeToStoreInDPI: Int = if (chooseMMPrinter) size else convertFrommmToDpi(size)
        val sizeStr: String =
            if (chooseMMPrinter) ((size / 100).toString() + "x" + (size % 100).toString() + "mm")
            else size.toString() + "mm"

        val printer = Printer(PrintType.LAN_PRINT.value, size = sizeToStoreInDPI)
        val printerSetting = preferencesHelper.printerSetting

        val summaryUpdate = "$summary, size: $sizeStr"
        // An unknown key matches no branch, so nothing is saved and the summary stays the same.
        // The other handlers, by contrast, still write the setting.
        when (preference.key) {
            "pref_print_type_temp" -> {
                // If the ip and size equal the slot's stored value and size, the method returns
                // without saving or touching the summary.
                if (ip == printerSetting.temp.value && size == printerSetting.temp.size) {
                    return
                }
                // The IP becomes the printer value only after the comparison, so the new Printer
                // carries both the type and the address.
                printer.value = ip
                printerSetting.temp = printer
                preferencesHelper.putPrinterSetting(printerSetting)
                updateLanPrintSummary(preference, summaryUpdate, ip)
            }
            "pref_print_type_cashier" -> {
                if (ip == printerSetting.cashier.value && size == printerSetting.cashier.size) {
                    return
                }
                printer.value = ip
                printerSetting.cashier = printer
                preferencesHelper.putPrinterSetting(printerSetting)
                updateLanPrintSummary(preference, summaryUpdate, ip)
            }
            "pref_print_type_bartender_a" -> {
                if (ip == printerSetting.bartenderA.value && size == printerSetting.bartenderA.size) {
                    return
                }
                printer.value = ip
                printerSetting.bartenderA = printer
                preferencesHelper.putPrinterSetting(printerSetting)
                updateLanPrintSummary(preference, summaryUpdate, ip)
            }
            "pref_print_type_bartender_b" -> {
                if (ip == printerSetting.bartenderB.value && size == printerSetting.bartenderB.size) {
                    return
                }
                printer.value = ip
                printerSetting.bartenderB = printer
                preferencesHelper.putPrinterSetting(printerSetting)
                updateLanPrintSummary(preference, summaryUpdate, ip)
            }
            "pref_print_type_bartender_c" -> {
                if (ip == printerSetting.bartenderC.value && size == printerSetting.bartenderC.size) {
                    return
                }
                printer.value = ip
                printerSetting.bartenderC = printer
                preferencesHelper.putPrinterSetting(printerSetting)
                updateLanPrintSummary(preference, summaryUpdate, ip)
            }
            "pref_print_type_bartender_d" -> {
                if (ip == printerSetting.bartenderD.value && size == printerSetting.bartenderD.size) {
                    return
                }
                printer.value = ip
                printerSetting.bartenderD = printer
                preferencesHelper.putPrinterSetting(printerSetting)
                updateLanPrintSummary(preference, summaryUpdate, ip)
            }

            "pref_print_type_kitchen_a" -> {
                if ((ip == printerSetting.kitchenA.value) && size == printerSetting.kitchenA.size) {
                    return
                }
                printer.value = ip
                printerSetting.kitchenA = printer
                preferencesHelper.putPrinterSetting(printerSetting)
                updateLanPrintSummary(preference, summaryUpdate, ip)
            }
            "pref_print_type_kitchen_b" -> {
                if (ip == printerSetting.kitchenB.value && size == printerSetting.kitchenB.size) {
                    return
                }
                printer.value = ip
                printerSetting.kitchenB = printer
                preferencesHelper.putPrinterSetting(printerSetting)
                updateLanPrintSummary(preference, summaryUpdate, ip)
            }
            "pref_print_type_kitchen_c" -> {
                if (ip == printerSetting.kitchenC.value && size == printerSetting.kitchenC.size) {
                    return
                }
                printer.value = ip
                printerSetting.kitchenC = printer
                preferencesHelper.putPrinterSetting(printerSetting)
                updateLanPrintSummary(preference, summaryUpdate, ip)
            }
            "pref_print_type_kitchen_d" -> {
                if (ip == printerSetting.kitchenD.value && size == printerSetting.kitchenD.size) {
                    return
                }
                printer.value = ip
                printerSetting.kitchenD = printer
                preferencesHelper.putPrinterSetting(printerSetting)
                updateLanPrintSummary(preference, summaryUpdate, ip)
            }
        }
    }

    /**
     * LAN summaries put the IP in parentheses on a second line.
     */
    private fun updateLanPrintSummary(preference: Preference, summaryUpdate: String, ip: String) {
        preference.summary = "$summaryUpdate\n($ip)"
    }

    /**
     * Sets the slot to no print. An unknown key still writes the unchanged setting back and sets
     * the summary.
     */
    override fun handlerChooseTypeNoPrint(preference: Preference, summary: String) {
        val printer = Printer(PrintType.NO_PRINT.value)
        val printerSetting = preferencesHelper.printerSetting
        when (preference.key) {
            "pref_print_type_temp" -> {
                printerSetting.temp = printer
            }
            "pref_print_type_cashier" -> {
                printerSetting.cashier = printer
            }
            "pref_print_type_bartender_a" -> {
                printerSetting.bartenderA = printer
            }
            "pref_print_type_bartender_b" -> {
                printerSetting.bartenderB = printer
            }
            "pref_print_type_bartender_c" -> {
                printerSetting.bartenderC = printer
            }
            "pref_print_type_bartender_d" -> {
                printerSetting.bartenderD = printer
            }
            "pref_print_type_kitchen_a" -> {
                printerSetting.kitchenA = printer
            }
            "pref_print_type_kitchen_b" -> {
                printerSetting.kitchenB = printer
            }
            "pref_print_type_kitchen_c" -> {
                printerSetting.kitchenC = printer
            }
            "pref_print_type_kitchen_d" -> {
                printerSetting.kitchenD = printer
            }
        }
        // The whole printer setting is written back, with the other nine slots as they were read.
        preferencesHelper.putPrinterSetting(printerSetting)
        preference.summary = summary
    }

    override fun handlerChooseTypeLocalPrint(
        preference: Preference,
        summary: String,
        size: Int
    ) {
        // size is already the DPI setting value here, 560 for an 80mm entry for example, and the
        // summary converts it back to 80mm.
        val printer = Printer(PrintType.LOCAL_PRINT.value, size = size)
        val printerSetting = preferencesHelper.printerSetting
        when (preference.key) {
            "pref_print_type_temp" -> {
                printerSetting.temp = printer
            }
            "pref_print_type_cashier" -> {
                printerSetting.cashier = printer
            }
            "pref_print_type_bartender_a" -> {
                printerSetting.bartenderA = printer
            }
            "pref_print_type_bartender_b" -> {
                printerSetting.bartenderB = printer
            }
            "pref_print_type_bartender_c" -> {
                printerSetting.bartenderC = printer
            }
            "pref_print_type_bartender_d" -> {
                printerSetting.bartenderD = printer
            }
            "pref_print_type_kitchen_a" -> {
                printerSetting.kitchenA = printer
            }
            "pref_print_type_kitchen_b" -> {
                printerSetting.kitchenB = printer
            }
            "pref_print_type_kitchen_c" -> {
                printerSetting.kitchenC = printer
            }
            "pref_print_type_kitchen_d" -> {
                printerSetting.kitchenD = printer
            }

        }
        preferencesHelper.putPrinterSetting(printerSetting)
        preference.summary = "$summary, size: ${convertFromDpiTomm(size)}"
    }

    /**
     * Saves a Bluetooth printer under the device's address, with the same width rules as the LAN
     * handler: 80 is stored as 560, and 5030 is kept and labelled 50x30mm.
     */
    override fun handlerChooseTypeBluetoothPrintV1(
        preference: Preference,
        bluetoothDevice: BluetoothDevice,
        size: Int
    ) {
        // sizes above 1000 carry two dimensions: size / 100 by size % 100
        val chooseMMPrinter = size > 1000
        val sizeToStoreInDPI: Int = if (chooseMMPrinter) size else convertFrommmToDpi(size)
        val sizeStr: String =
            if (chooseMMPrinter) ((size / 100).toString() + "x" + (size % 100).toString() + "mm")
            else size.toString() + "mm"

        // The address is stored as the printer value. The summary shows the device name, the width
        // label and, after a #, the address.
        val printer =
            Printer(PrintType.BLUETOOTH_PRINT.value, bluetoothDevice.address, sizeToStoreInDPI)
        val printerSetting = preferencesHelper.printerSetting

        val summaryUpdate = "${bluetoothDevice.name}, size: $sizeStr"
        when (preference.key) {
            "pref_print_type_temp" -> {
                printerSetting.temp = printer
            }
            "pref_print_type_cashier" -> {
                printerSetting.cashier = printer
            }
            "pref_print_type_bartender_a" -> {
                printerSetting.bartenderA = printer
            }
            "pref_print_type_bartender_b" -> {
                printerSetting.bartenderB = printer
            }
            "pref_print_type_bartender_c" -> {
                printerSetting.bartenderC = printer
            }
            "pref_print_type_bartender_d" -> {
                printerSetting.bartenderD = printer
            }

            "pref_print_type_kitchen_a" -> {
                printerSetting.kitchenA = printer
            }
            "pref_print_type_kitchen_b" -> {
                printerSetting.kitchenB = printer
            }
            "pref_print_type_kitchen_c" -> {
                printerSetting.kitchenC = printer
            }
            "pref_print_type_kitchen_d" -> {
                printerSetting.kitchenD = printer
            }
        }
        preferencesHelper.putPrinterSetting(printerSetting)
        preference.summary = "$summaryUpdate\n#${bluetoothDevice.address}"
    }

    /**
     * Saves the size exactly as the caller gives it, either already converted or a raw combined
     * value, and stores the device name as the printer value.
     */
    override fun handlerChooseTypeUSBPrint(
        preference: Preference,
        usbDevice: UsbDevice,
        size: Int
    ) {
        val printer = Printer(PrintType.USB_PRINT.value, usbDevice.deviceName, size)
        val printerSetting = preferencesHelper.printerSetting
        // Sizes above 3000 are shown raw, 5030 for example. Smaller ones are converted, so 560
        // shows as 80mm.
        val summary =
            "${usbDevice.deviceName}, size: ${if (size > 3000) size else convertFromDpiTomm(size)}"
        when (preference.key) {
            "pref_print_type_temp" -> printerSetting.temp = printer
            "pref_print_type_cashier" -> printerSetting.cashier = printer
            "pref_print_type_bartender_a" -> {
                printerSetting.bartenderA = printer
            }
            "pref_print_type_bartender_b" -> {
                printerSetting.bartenderB = printer
            }
            "pref_print_type_bartender_c" -> {
                printerSetting.bartenderC = printer
            }
            "pref_print_type_bartender_d" -> {
                printerSetting.bartenderD = printer
            }
            "pref_print_type_kitchen_a" -> {
                printerSetting.kitchenA = printer
            }
            "pref_print_type_kitchen_b" -> {
                printerSetting.kitchenB = printer
            }
            "pref_print_type_kitchen_c" -> {
                printerSetting.kitchenC = printer
            }
            "pref_print_type_kitchen_d" -> {
                printerSetting.kitchenD = printer
            }
        }
        preferencesHelper.putPrinterSetting(printerSetting)
        // From API 21 the manufacturer name is added on a second line.
        preference.summary = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            "$summary\n#${usbDevice.manufacturerName}"
        } else {
            summary
        }
    }

    /**
     * Only the Bluetooth enable request, code 172, is handled. On success the chooser opens again
     * for the stored preference and size; a refusal ends the flow without saving anything.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // result of the Bluetooth enable request
            172 -> {
                if (resultCode == Activity.RESULT_OK) {
                    currentPreferenceIntent?.let {
                        showChooseBluetoothDevices(it, mCurrentSize)
                    }
                }
            }
        }
    }

    /**
     * Keeps the preference and size so that onActivityResult can pick up the choice after the
     * system's enable dialog.
     */
    override fun enableBluetoothIntent(preference: Preference, size: Int) {
        mCurrentSize = size
        currentPreferenceIntent = preference

        val enableBluetoothIntent = Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)
        startActivityForResult(enableBluetoothIntent, 172)
    }

    /**
     * Currency dialog. Any unit other than $ or empty counts as the VND option. Apply stores the
     * working value and passes it to doAction.
     */
    override fun showCurrencyUnit(doAction: (String) -> Unit) {
        val currencyUnit = preferencesHelper.currencyUnit
        val isVnd = when (currencyUnit) {
            "$", "" -> false
            else -> true
        }

        val dialog = getBottomOrDialog()
                .customView(R.layout.dialog_change_currency, null)
                .cornerRadius(16f)

        val btnClose = dialog.findViewById<ImageButton>(vn.lordarel.cashierspos365.R.id.btn_Close_Dialog)
        val rdVND = dialog.findViewById<RadioButton>(R.id.rd_VND)
        val rdUSD = dialog.findViewById<RadioButton>(R.id.rd_USD)

        val btnApply = dialog.findViewById<Button>(vn.lordarel.cashierspos365.R.id.btn_Apply)

        // Starts as the stored unit, so Apply with no change stores that unit again. An empty unit
        // stays empty even though the USD button is shown checked.
        var currencyUnitNew = preferencesHelper.currencyUnit
        if (isVnd) {
            rdVND.isChecked = true
        } else {
            rdUSD.isChecked = true
        }
        btnClose.setOnClickListener {
            dialog.dismiss()
        }

        // Only the VND button is watched: checked gives đ, unchecked gives $.
        rdVND.setOnCheckedChangeListener { _, isChecked ->
            currencyUnitNew = if (isChecked) "đ"
            else
                "$"
        }
        btnApply.setOnClickListener {
            preferencesHelper.putCurrencyUnit(currencyUnitNew)
            doAction(currencyUnitNew)
            dialog.dismiss()
        }
        setMaterialDialog(dialog)
        dialog.show()
    }

    /**
     * Width input in millimetres, converted to the DPI setting value, so 80 gives 560. Text that
     * does not parse passes the fixed 385 to doAction instead.
     */
    override fun showInputNumberSize(preference: Preference, text: String, doAction: (Int) -> Unit) {
        this.showDialogInput(InputType.TYPE_CLASS_NUMBER,
                title = getString(R.string.thong_tin_cua_hang), message = getString(R.string.nhap_chieu_rong_kho_giay), placeHolder = "58..80",
                titleButton = getString(R.string.dong_y), event = {
            val paramValue = it.toString()
            try {
                val paramSize = Integer.parseInt(paramValue)
                val mmToDpi = convertFrommmToDpi(paramSize)
                doAction(mmToDpi)
            } catch (e: Exception) {
                doAction(385)
            }

        })
    }

    /**
     * Template size taken as typed, 5030 for example. Text that is not an integer is dropped, and
     * doAction is not called.
     */
    override fun showInputTempSize(preference: Preference, text: String, doAction: (Int) -> Unit) {
        this.showDialogInput(InputType.TYPE_CLASS_NUMBER,
                title = getString(R.string.thong_tin_cua_hang), message = getString(R.string.nhap_kho_temp), placeHolder = "3630, 4030, 5030, 5036, 5040, 5840",
                titleButton = getString(R.string.dong_y), event = {
            val paramSize = it.toString().trim()
            paramSize.toIntOrNull()?.let { size -> doAction(size) }
        })
    }

    /**
     * Store-information dialog. The fields are filled from preferences, Apply stays disabled until
     * an edit, and the sync button is hidden while the sync flag is set.
     */
    override fun showInputInformationDialog() {
        dismissDialog()

        val mImageKey = preferencesHelper.printInformationImage
        val mNineKey = preferencesHelper.printInformationName
        val mAddressKey = preferencesHelper.printInformationAddress
        val mPhoneKey = preferencesHelper.printInformationPhone
        val mFooterKey = preferencesHelper.printInformationFooter
        val mBannerData = preferencesHelper.banner
        val mSlideShowData = preferencesHelper.slideShow

        val dialog = MaterialDialog(this)
                .customView(R.layout.dialog_information_print, scrollable = true, noVerticalPadding = true)
                .cornerRadius(16f)

        mBtnApply = dialog.findViewById(R.id.btnApply)
        // Stays disabled until mTextWatcher sees an edit.
        mBtnApply.isEnabled = false
        mBtnApply.setOnClickListener { saveInputInformation(dialog, it) }
        mSyncButton = dialog.findViewById(R.id.btn_sync_information)
        // 0 is the value of View.VISIBLE, so the button shows whenever the sync flag is off.
        mSyncButton?.visibility = if (preferencesHelper.syncInformation) {
            View.INVISIBLE
        } else {
            0
        }
        mSyncButton?.setOnClickListener { syncInputInformation(dialog, it) }
        mHostName = dialog.view.findViewById(R.id.tvHost)
        mHostName?.text = "https://" + preferencesHelper.hostName
        // Each field is filled, with the cursor at the end, before the watcher is attached, so
        // filling it does not enable Apply.
        mImageInput = dialog.view.findViewById<EditText>(R.id.imageEditText)?.also {
            it.setText(mImageKey)
            it.setSelection(mImageKey.length)
            it.addTextChangedListener(mTextWatcher)
        }
        mNameInput = dialog.view.findViewById<EditText>(R.id.nameEditText)?.also {
            it.setText(mNineKey)
            it.setSelection(mNineKey.length)
            it.addTextChangedListener(mTextWatcher)
        }
        mAddressInput = dialog.view.findViewById<EditText>(R.id.addressEditText)?.also {
            it.setText(mAddressKey)
            it.setSelection(mAddressKey.length)
            it.addTextChangedListener(mTextWatcher)
        }
        mPhoneInput = dialog.view.findViewById<EditText>(R.id.phoneEditText)?.also {
            it.setText(mPhoneKey)
            it.setSelection(mPhoneKey.length)
            it.addTextChangedListener(mTextWatcher)
        }
        mBanner01Input = dialog.view.findViewById(R.id.banner01)
        // A banner or slide that still equals its built-in default URL appears only as the hint,
        // and the field stays empty. saveInputInformation turns an empty field back into that same
        // default, so a default survives a save untouched.
        if (mBannerData.banner01 == "https://www.cashier.example/wp-content/uploads/image-1.jpg") {
            mBanner01Input?.hint = mBannerData.banner01
        } else {
            mBanner01Input?.setText(mBannerData.banner01)
            mBanner01Input?.setSelection(mBannerData.banner01.length)
        }
        mBanner01Input?.addTextChangedListener(mTextWatcher)
        mBanner02Input = dialog.view.findViewById(R.id.banner02)
        if (mBannerData.banner02 == "https://www.cashier.example/wp-content/uploads/image-1.jpg") {
            mBanner02Input?.hint = mBannerData.banner02
        } else {
            mBanner02Input?.setText(mBannerData.banner02)
            mBanner02Input?.setSelection(mBannerData.banner02.length)
        }
        mBanner02Input?.addTextChangedListener(mTextWatcher)
        mFooterInput = dialog.view.findViewById<EditText>(R.id.footerEditText)?.also {
            it.setText(mFooterKey)
            it.setSelection(mFooterKey.length)
            it.addTextChangedListener(mTextWatcher)
        }
        mSlideShow01Input = dialog.view.findViewById(R.id.slideshow01)
        if (mSlideShowData.slideShow01 == "https://www.cashier.example/wp-content/uploads/image-2.jpg") {
            mSlideShow01Input?.hint = mSlideShowData.slideShow01
        } else {
            mSlideShow01Input?.setText(mSlideShowData.slideShow01)
            mSlideShow01Input?.setSelection(mSlideShowData.slideShow01.length)
        }
        mSlideShow01Input?.addTextChangedListener(mTextWatcher)
        mSlideShow02Input = dialog.view.findViewById(R.id.slideshow02)
        if (mSlideShowData.slideShow02 == "https://www.cashier.example/wp-content/uploads/image-3.jpg") {
            mSlideShow02Input?.hint = mSlideShowData.slideShow02
        } else {
            mSlideShow02Input?.setText(mSlideShowData.slideShow02)
            mSlideShow02Input?.setSelection(mSlideShowData.slideShow02.length)
        }
        mSlideShow02Input?.addTextChangedListener(mTextWatcher)
        mSlideShow03Input = dialog.view.findViewById(R.id.slideshow03)
        if (mSlideShowData.slideShow03 == "https://www.cashier.example/wp-content/uploads/image-4.jpg") {
            mSlideShow03Input?.hint = mSlideShowData.slideShow03
        } else {
            mSlideShow03Input?.setText(mSlideShowData.slideShow03)
            mSlideShow03Input?.setSelection(mSlideShowData.slideShow03.length)
        }
        mSlideShow03Input?.addTextChangedListener(mTextWatcher)
        setMaterialDialog(dialog)
        dialog.show()
    }

    override fun createVariableNormal() {

    }

    /**
     * Lets fragments ask whether the screen was opened for the support team.
     */
    fun isCallBySupport(): Boolean {
        return callBySupport
    }

    override fun showVideoQuality(doAction: (String) -> Unit) {

    }

    override fun showVideoQuality(useTwoScreen: Boolean) {

    }

    /**
     * Card-count input. Text that does not parse as an integer passes 0.
     */
    override fun showInputCardNumberCount(doAction: (Int) -> Unit) {
        this.showDialogInput(2, getString(R.string.cai_dat_the_cung), getString(R.string.nhap_so_luong_the),
                "00~99", null, getString(R.string.dong_y), { value ->
            val number = try {
                value.toString().trim().toInt()
            } catch (e: Exception) {
                0
            }

            doAction(number)
        })
    }

    // Converts a width in millimetres to the DPI setting value by a linear fit.
    private fun convertFrommmToDpi(input: Int): Int {
        // For example, 80 gives 608.70 - 48.70 = 560.0, which rounds to 560, and 58 gives 392.61,
        // which rounds to 393.
        return Math.round(7.60869565 * input - 48.69565217).toInt()
    }

    // Converts a DPI setting value back to a width label in millimetres.
    private fun convertFromDpiTomm(index: Int): String {
        // For example, 560 gives 70.40 + 9.60 = 80.0, labelled 80mm.
        return Math.round(0.12571429 * index + 9.60000000).toInt().toString() + "mm"
    }

    /**
     * VAT dialog with a method radio group and a rate field capped at 100. Apply sends the changed
     * values through the single-field update, and each success callback refreshes the caller's
     * label through doAction.
     */
    override fun showVatSetting(doAction: (String) -> Unit) {
        val session = preferencesHelper.sessionSetting
        val setting = session.settings
        // Working copy that the radio group changes. setting.VATMethod keeps the stored method,
        // which Apply compares against.
        var vatMethod = setting.VATMethod

        val dialog = getBottomOrDialog(R.dimen.point_calculation_bottom_sheet)
                .customView(R.layout.popup_vat_setting, noVerticalPadding = true)
                .cornerRadius(literalDp = 16f)


        val imgRemove = dialog.view.findViewById<ImageView>(vn.lordarel.cashierspos365.R.id.imgRemove)
        val btnApply = dialog.view.findViewById<Button>(vn.lordarel.cashierspos365.R.id.btnApply)
        val edtValue = dialog.view.findViewById<EditText>(R.id.edtValue)
        val rgMethod = dialog.view.findViewById<RadioGroup>(R.id.rgMethod)


        // An unknown stored method is shown as the whole-invoice option.
        when(setting.VATMethod){
            0 -> rgMethod.check(R.id.radioForTotalInvoice)
            1 -> rgMethod.check(R.id.radioForEachProduct)
            2 -> rgMethod.check(R.id.radioPriceIncludeVat)
            else -> rgMethod.check(R.id.radioForTotalInvoice)
        }

        // The rate can only be edited for method 0, the whole-invoice rate, both at start and
        // after every radio change.
        edtValue.isEnabled = setting.VATMethod == 0

        rgMethod.setOnCheckedChangeListener { group, checkedId ->
            vatMethod = when(checkedId){
                R.id.radioForTotalInvoice -> 0
                R.id.radioForEachProduct -> 1
                R.id.radioPriceIncludeVat -> 2
                else -> 0
            }
            edtValue.isEnabled = vatMethod == 0
        }

        edtValue.setText(numberFormat(setting.vat))
        // Caps the rate at 100. A value above it is replaced by the last accepted text, so typing
        // 1 after 10 turns 101 back into 10. The replace calls afterTextChanged again with the
        // cached text, which passes the check. Parse errors are swallowed and the text is kept.
        edtValue.addTextChangedListener(object : TextWatcher{
            var cacheText = ""
            override fun afterTextChanged(s: Editable?) {
                try {
                    if (s != null && convertToInt(s) > 100) {
                        s.replace(0, s.length, cacheText, 0, cacheText.length)
                    } else {
                        cacheText = s?.trim().toString()
                    }
                } catch (e: Exception) {
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })


        // A changed VAT rate is sent; the VAT method is sent when it changed or the rate did not.
        btnApply.setOnClickListener {
            // The rates are compared as integers, so a stored 10.5 and a typed 10 both count as 10
            // and nothing is sent.
            if(vatMethod == 0){
                // Only a rate that differs from the stored one is sent. When it does, the VAT
                // method is sent in that same click only if it also changed.
                if(convertToInt(edtValue.text) != setting.vat.toInt()){
                    val vat = SendInformationQRCode("VAT", convertToInt(edtValue.text))
                    presenter.updateSingleFeatureConfiguration(vat) { isSuccess ->
                        if (isSuccess) {
                            // The session takes the value that was sent and keeps the old rate if
                            // that value is not a number.
                            setting.vat = (vat.value as? Number)?.toDouble() ?: setting.vat
                            session.settings = setting
                            preferencesHelper.putSessionSetting(session)
                        }
                        doAction(initDataVatMethod())
                        dialog.dismiss()
                    }
                    if (vatMethod == setting.VATMethod) return@setOnClickListener
                }
            }
            // Reached when the method is not 0, when the rate is unchanged, or when both changed.
            // Method 1 sends only VATMethod 1, and method 0 with the same rate sends VATMethod 0.
            val vatMethodLog = SendInformationQRCode("VATMethod", vatMethod)
            presenter.updateSingleFeatureConfiguration(vatMethodLog) { isSuccess ->
                if (isSuccess) {
                    setting.VATMethod = vatMethod
                    session.settings = setting
                    preferencesHelper.putSessionSetting(session)
                }
                doAction(initDataVatMethod())
                dialog.dismiss()
            }
        }

        imgRemove.setOnClickListener { dialog.dismiss() }

        // Assigned directly instead of through setMaterialDialog, then shown through that same
        // field.
        materialDialog = dialog
        this.materialDialog?.show()
    }

    override fun onBackPressed() {
        // handlerMultiUIh960Default chooses between the default back action and callingBack, which
        // first takes a phone detail page back to the settings list.
        handlerMultiUIh960Default({
            super.onBackPressed()
        }, {
            callingBack()
        })
    }

    private fun callingBack() {
        // If the first fragment is a detail page, the settings list replaces it with a slide in
        // from the left and the title resets. On the list itself, back leaves the screen.
        if (supportFragmentManager.fragments[0] !is SettingForPhoneFragment) {
            val transaction = supportFragmentManager.beginTransaction()
            this.overridePendingSlideFromLeftToRightFragment(transaction)
            transaction.replace(R.id.layoutFragmentOverAll, SettingForPhoneFragment())
            transaction.commit()
            setTitleActionBar(getString(R.string.thiet_lap))

        } else {
            super.onBackPressed()
        }

    }

    // The fragment-swap counterpart of overridePendingSlideFromLeftToRight: back slides the page
    // in from the left.
    private fun overridePendingSlideFromLeftToRightFragment(transaction: FragmentTransaction) {
        transaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
    }

    private fun saveInputInformation(dialog: MaterialDialog, view: View) {
        // Saving clears the sync flag, so the sync button shows again the next time the dialog
        // opens.
        preferencesHelper.putSyncInformation(false)
        preferencesHelper.putPrintInformationImage(mImageInput?.text.toString().trim())

        val session = preferencesHelper.sessionSetting
        // The name is written both into the session's retailer and into the print information, so
        // the two stay equal after a save.
        session.currentRetailer.name = mNameInput?.text.toString().trim()
        preferencesHelper.putSessionSetting(session)

        preferencesHelper.putPrintInformationName(mNameInput?.text.toString().trim())
        preferencesHelper.putPrintInformationAddress(mAddressInput?.text.toString().trim())
        preferencesHelper.putPrintInformationPhone(mPhoneInput?.text.toString().trim())

        // Empty banner and slide fields are stored as their built-in default URLs, which
        // showInputInformationDialog then shows only as hints.
        val banner01 = if (mBanner01Input?.text.toString().trim().isEmpty()) "https://www.cashier.example/wp-content/uploads/image-1.jpg" else mBanner01Input?.text.toString().trim()
        val banner02 = if (mBanner02Input?.text.toString().trim().isEmpty()) "https://www.cashier.example/wp-content/uploads/image-1.jpg" else mBanner02Input?.text.toString().trim()
        preferencesHelper.putBanner(Banner(banner01, banner02))

        preferencesHelper.putPrintInformationFooter(mFooterInput?.text.toString().trim())

        val slide01 = if (mSlideShow01Input?.text.toString().trim().isEmpty()) "https://www.cashier.example/wp-content/uploads/image-2.jpg" else mSlideShow01Input?.text.toString().trim()
        val slide02 = if (mSlideShow02Input?.text.toString().trim().isEmpty()) "https://www.cashier.example/wp-content/uploads/image-3.jpg" else mSlideShow02Input?.text.toString().trim()
        val slide03 = if (mSlideShow03Input?.text.toString().trim().isEmpty()) "https://www.cashier.example/wp-content/uploads/image-4.jpg" else mSlideShow03Input?.text.toString().trim()
        preferencesHelper.putSlideShow(SlideShow(slide01, slide02, slide03))

        dialog.dismiss()
    }

    private fun syncInputInformation(dialog: MaterialDialog, view: View) {
        // Sets the sync flag before asking the presenter to sync from the dialog's views. While
        // the flag stays set, the sync button is hidden when the dialog reopens, until a save
        // clears it.
        preferencesHelper.putSyncInformation(true)
        presenter.syncInformation(dialog.view)

    }
}
