/*
 * Builds the settings screen from R.xml.preferences and decides which entries are visible and
 * enabled from the screen type, the user role, the online state and the invoice mode. Taps on
 * printer, currency, sync address, VAT and point entries open dialogs. Printer choices go from a
 * type dialog, and for Bluetooth or USB through a device picker, into handler methods. Each
 * handler rewrites one slot of the Printer365 object kept by PreferencesHelper and refreshes that
 * entry's summary. Feature switches, VAT and point values are sent to the server through the host
 * activity's presenter, and the cached session setting is updated only when that call reports
 * success. USB permission results arrive by broadcast and Bluetooth enabling by activity result,
 * so the target preference and paper size are kept in fields between the request and the answer.
 */
package vn.lordarel.cashiers.ui.main.fragment.setting

import android.Manifest
import android.app.Activity
import android.app.PendingIntent
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.graphics.Color
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.app.ActivityCompat
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import javax.inject.Inject
import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.local.BluetoothHelper
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.local.USBHelper
import vn.lordarel.cashiers.data.model.Printer
import vn.lordarel.cashiers.data.model.Printer365
import vn.lordarel.cashiers.data.model.SendInformationQRCode
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.print.PrintType
import vn.lordarel.cashiers.print.imin.IminPrintManager
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.custom.listener.NumberTextWatcher
import vn.lordarel.cashiers.ui.custom.listener.TextWatcherTempSize
import vn.lordarel.cashiers.ui.main.MainActivity
import vn.lordarel.cashiers.util.extension.convertToDouble
import vn.lordarel.cashiers.util.extension.convertToFloat
import vn.lordarel.cashiers.util.extension.convertToInt
import vn.lordarel.cashiers.util.extension.numberFormat

/**
 * Serves as SettingContract.View and also listens to its own SharedPreferences. Injected fields
 * are filled in onActivityCreated, which runs after onCreatePreferences, so onCreatePreferences
 * uses none of them and the code that reads them runs from onStart onward.
 */
class SettingFragment : PreferenceFragmentCompat(), SettingContract.View, SharedPreferences.OnSharedPreferenceChangeListener {

    @Inject
    lateinit var bluetoothHelper: BluetoothHelper

    @Inject
    lateinit var usbHelper: USBHelper

    @Inject
    lateinit var preferencesHelper: PreferencesHelper

    @ApplicationContext
    private lateinit var mContext: Context

    @Inject
    lateinit var dataManager: DataManager


    @Inject
    lateinit var presenter: SettingPresenter
    /**
     * Host activity, assigned in onActivityCreated by a cast that fails unless the fragment sits
     * in MainActivity. Dialogs, navigation and server updates of settings all go through it.
     */
    internal lateinit var rootActivity: MainActivity

    /**
     * Read once per fragment instance, on first access, from the session settings held by
     * PreferencesHelper, so a later change in the session is not seen until a new fragment is
     * created. initData uses it to switch between the two-invoice option and the cook-related
     * printer options.
     */
    internal val applyInvoiceService: Boolean by lazy {
        val settings = preferencesHelper.getSessionSetting().settings
        settings.applyInvoiceService
    }

    /**
     * Looked up lazily because preferences exist only after onCreatePreferences has inflated
     * R.xml.preferences. Each key has to match a key in that file, and the same strings are
     * matched again in onPreferenceTreeClick and in the printer handler methods.
     */
    private val mSyncGatewayPref: Preference by lazy { findPreference("pref_type_sync_gateway") }
    private val mPrintWifiPref: Preference by lazy { findPreference("pref_print_type_cashier") }
    private val mPrintCookPrefA: Preference by lazy { findPreference("pref_print_type_kitchen_a") }
    private val mPrintCookPrefB: Preference by lazy { findPreference("pref_print_type_kitchen_b") }
    private val mPrintCookPrefC: Preference by lazy { findPreference(("pref_print_type_kitchen_c")) }
    private val mPrintCookPrefD: Preference by lazy { findPreference("pref_print_type_kitchen_d") }
    private val mPrintMixingDeskPrefA: Preference by lazy { findPreference("pref_print_type_bartender_a") }
    private val mPrintMixingDeskPrefB: Preference by lazy { findPreference("pref_print_type_bartender_b") }
    private val mPrintMixingDeskPrefC: Preference by lazy { findPreference("pref_print_type_bartender_c") }
    private val mPrintMixingDeskPrefD: Preference by lazy { findPreference("pref_print_type_bartender_d") }

    /**
     * Labels for the five printer types, in the order shared with getIndexTypePrint and the radio
     * buttons of showChooseTypePrint: 0 no print, 1 local, 2 LAN, 3 Bluetooth, 4 USB. Either array
     * needs at least five entries because initDataPrintType reads index 4. The array is chosen
     * once, by IminPrintManager.isIminDevice(), for the life of the fragment.
     */
    private val mValueTypePrint: Array<String> by lazy {
        if (IminPrintManager.getInstance().isIminDevice()) {
            resources.getStringArray(R.array.print_imin_type_value)
        } else {
            resources.getStringArray(R.array.print_type_value)
        }
    }

    /**
     * Labels for the temp printer slot, indexed 0 no print, 1 LAN, 2 USB, matching
     * getIndexTypePrintTemp and the radio buttons of showChooseTypeTempPrint.
     */
    private val mValueTempTypePrint: Array<String> by lazy { resources.getStringArray(R.array.print_temp_type_value) }
    private val mPrintTemp: Preference by lazy { findPreference("pref_print_type_temp") }
    private val mCurrencyUnit: Preference by lazy { findPreference("pref_currency_unit") }
    private val mAllowPrintPreview: Preference by lazy { findPreference("pref_print_allow_print_preview") }
    private val mStockControlWhenSelling: Preference by lazy { findPreference("pref_stock_control_when_selling") }
    private val mAllowChangePrice: Preference by lazy { findPreference("pref_allow_change_price") }
    internal val mCardNumberCount: Preference by lazy { findPreference("pref_card_number_count") }


    private val mPrintKitchenAfterSave: Preference by lazy { findPreference("pref_print_kitchen_after_save") }

    private  val useTwoScreen: Preference by lazy { findPreference("pref_use_two_screen") }
    private  val videoQuality: Preference by lazy { findPreference("pref_video_quality") }


    internal val mPointRedeem: Preference by lazy { findPreference("pref_point_redeem") }
    internal val mPointCalculation: Preference by lazy { findPreference("pref_point_calculation") }
    internal val mVAT: Preference by lazy { findPreference("pref_vat") }

    /**
     * Printer preference waiting for an asynchronous answer. It is set before the USB permission
     * request and before the Bluetooth enable request, then read by usbReceiver and
     * onActivityResult to know which slot to save. While it is null those callbacks save nothing.
     */
    private var currentPreferenceIntent: Preference? = null

    /**
     * Runs after onCreatePreferences. Injection has to come before presenter.attachView because
     * presenter is itself an injected field. The USB receiver registered here is unregistered in
     * onDestroy, so the two calls stay paired.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        rootActivity = activity as MainActivity
        rootActivity.getActivityComponent().inject(this)
        presenter.attachView(this)

        /* receives the result of the USB permission request */
        val intentFilter = IntentFilter(ACTION_USB_PERMISSION)
        // Limiting the broadcast to this app's package keeps it inside the app. FLAG_MUTABLE lets
        // the system add the device and permission-granted extras that usbReceiver reads. The
        // action must equal the filter's action, or the receiver never sees the result.
        mPermissionIntent = PendingIntent.getBroadcast(activity, 0, Intent(ACTION_USB_PERMISSION).setPackage(rootActivity.packageName), PendingIntent.FLAG_MUTABLE)
        (activity as MainActivity).registerReceiver(usbReceiver, intentFilter)
    }

    /**
     * The file name is set before inflating, so every preference in R.xml.preferences reads and
     * writes android_boilerplate_pref_file. The change listener attached in onResume watches this
     * same store.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        preferenceManager.sharedPreferencesName = "android_boilerplate_pref_file"
        addPreferencesFromResource(R.xml.preferences)
        // With readAgain false, the XML defaults are written only the first time, so values the
        // user has already changed are not overwritten on later launches.
        PreferenceManager.setDefaultValues(context, preferenceManager.sharedPreferencesName, preferenceManager.sharedPreferencesMode, R.xml.preferences, false)
    }

    /**
     * initData runs on every start, not once, so returning to the screen re-evaluates visibility,
     * the online state and all summaries from the stored settings.
     */
    override fun onStart() {
        super.onStart()
        initData()
    }

    /**
     * Refreshes which entries are visible and enabled and rebuilds each printer, currency, card
     * count, VAT and point summary from PreferencesHelper. Entries needed only for visibility are
     * looked up locally, unlike the lazy fields that other methods also use.
     */
    override fun initData() {
        val mQRPackage = findPreference("pref_setting_pay_qr_code")

        val mInvoiceConfigPref = findPreference("pref_invoice")
        val mFooterPrintInfoPref = findPreference("pref_notifications") //dùng để ẩn hiện tab footer

        val mConfigStockListPref = findPreference("pref_sync_gateway")

        val mConfigPrintCook = findPreference("pref_auto_print_cook")
        val mConfigPrintAfterPay = findPreference("pref_print_after_pay")
        val mConfigOpenCashBoxAfterPay = findPreference("pref_open_cash_box_after_pay")
        val mConfigPrintTempFirstPay = findPreference("pref_print_temp_first_pay")

        val mConfigPrintTwoInvoiceForOnePay = findPreference("pref_print_two_for_invoice")
        val mConfigPrintTwoCookForOnePay = findPreference("pref_print_two_for_cook")
        val mConfigPrintTypeCashPref = findPreference("pref_print_type_cashier")
        val mUseTwoScreenPref = findPreference("pref_use_two_screen")
        val mShowNavigationBarPref = findPreference("pref_show_navigation_bar")
        val mAllowChangeProductNamePref = findPreference("pref_allow_change_name_product")
        val mReceiveMessageFromServer = findPreference("pref_receive_message_from_server")
        val mRewardPointPref = findPreference("pref_reward_point")
        val mCategoriesDirectionPref = findPreference("pref_categories_direction")
        val mConfigPrintCookSeparateMenu = findPreference("pref_print_cook_separate_menu")

        // The first lambda shows the categories direction entry and the second hides it. Which one
        // runs is decided inside MainActivity.handlerMultiUIwh960.
        rootActivity.handlerMultiUIwh960(
            { mCategoriesDirectionPref.setVisible(true) },
            { mCategoriesDirectionPref.setVisible(false) }
        )

        // DataManager picks one of three lambdas by screen type. The first hides the footer, stock
        // list, QR, two-screen and product-name entries, and it is the only branch that sets the
        // invoice entry's visibility. The second and third are identical: they show those entries
        // and also the server-message and reward entries. In all three, applyInvoiceService
        // switches between the two-invoice option and the cook options, and showPrintCook gets the
        // same flag as the cook entry.
        dataManager.handlerTypeScreen(
            {
                mFooterPrintInfoPref.setVisible(false)
                mConfigStockListPref.setVisible(false)
                mConfigPrintTypeCashPref.setVisible(true)
                mQRPackage.setVisible(false)
                mInvoiceConfigPref.setVisible(applyInvoiceService)
                mConfigPrintCook.setVisible(!applyInvoiceService)
                mConfigPrintAfterPay.setVisible(true)
                mConfigOpenCashBoxAfterPay.setVisible(true)
                mConfigPrintTempFirstPay.setVisible(true)
                mConfigPrintTwoInvoiceForOnePay.setVisible(applyInvoiceService)
                mConfigPrintTwoCookForOnePay.setVisible(!applyInvoiceService)
                mUseTwoScreenPref.setVisible(false)
                mAllowChangeProductNamePref.setVisible(false)
                mConfigPrintCookSeparateMenu.setVisible(!applyInvoiceService)
                showPrintCook(!applyInvoiceService)
            },
            {
                mFooterPrintInfoPref.setVisible(true)
                mConfigStockListPref.setVisible(true)
                mConfigPrintTypeCashPref.setVisible(true)
                mQRPackage.setVisible(true)
                mConfigPrintCook.setVisible(!applyInvoiceService)
                mConfigPrintAfterPay.setVisible(true)
                mConfigOpenCashBoxAfterPay.setVisible(true)
                mConfigPrintTempFirstPay.setVisible(true)
                mConfigPrintTwoInvoiceForOnePay.setVisible(applyInvoiceService)
                mConfigPrintTwoCookForOnePay.setVisible(!applyInvoiceService)
                mUseTwoScreenPref.setVisible(true)
                mAllowChangeProductNamePref.setVisible(true)
                mReceiveMessageFromServer.setVisible(true)
                mRewardPointPref.setVisible(true)
                mConfigPrintCookSeparateMenu.setVisible(!applyInvoiceService)
                showPrintCook(!applyInvoiceService)
            },
            {
                mFooterPrintInfoPref.setVisible(true)
                mConfigStockListPref.setVisible(true)
                mConfigPrintTypeCashPref.setVisible(true)
                mQRPackage.setVisible(true)
                mConfigPrintCook.setVisible(!applyInvoiceService)
                mConfigPrintAfterPay.setVisible(true)
                mConfigOpenCashBoxAfterPay.setVisible(true)
                mConfigPrintTempFirstPay.setVisible(true)
                mConfigPrintTwoInvoiceForOnePay.setVisible(applyInvoiceService)
                mConfigPrintTwoCookForOnePay.setVisible(!applyInvoiceService)
                mUseTwoScreenPref.setVisible(true)
                mAllowChangeProductNamePref.setVisible(true)
                mReceiveMessageFromServer.setVisible(true)
                mRewardPointPref.setVisible(true)
                mConfigPrintCookSeparateMenu.setVisible(!applyInvoiceService)
                showPrintCook(!applyInvoiceService)
            }
        )

        // Below KitKat the navigation bar entry is hidden. On newer versions its visibility is
        // left as inflated.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            mShowNavigationBarPref.setVisible(false)
        }

        // These three entries are shown only to admin users of the current session. They are
        // enabled only while the application reports an online state, because changing them sends
        // a server update from onSharedPreferenceChanged. When offline, the host also shows its
        // internet-check message on each refresh.
        val isAdmin = preferencesHelper.getSessionSetting().currentUser.isAdmin
        mAllowPrintPreview.setVisible(isAdmin)
        mStockControlWhenSelling.setVisible(isAdmin)
        mAllowChangePrice.setVisible(isAdmin)
        if ((rootActivity.application as CashierApplication).isOnline()) {
            mAllowPrintPreview.setEnabled(true)
            mStockControlWhenSelling.setEnabled(true)
            mAllowChangePrice.setEnabled(true)
        } else {
            mAllowPrintPreview.setEnabled(false)
            mStockControlWhenSelling.setEnabled(false)
            mAllowChangePrice.setEnabled(false)
            rootActivity.showMessageCheckInternet()
        }


        // Printer summaries are built from the stored Printer365 object, so they show what the
        // handlers saved rather than the preference values in the XML.
        mSyncGatewayPref.setSummary(preferencesHelper.getTypeSyncGateway())
        val printerSetting: Printer365 = preferencesHelper.getPrinterSetting()
        mPrintWifiPref.setSummary(initDataPrintType(printerSetting.cashier))
        mPrintCookPrefA.setSummary(initDataPrintType((printerSetting.kitchenA)))
        mPrintCookPrefB.setSummary(initDataPrintType(printerSetting.kitchenB))
        mPrintCookPrefC.setSummary(initDataPrintType(printerSetting.kitchenC))
        mPrintCookPrefD.setSummary(initDataPrintType(printerSetting.kitchenD))

        mPrintMixingDeskPrefA.setSummary(initDataPrintType(printerSetting.bartenderA))
        mPrintMixingDeskPrefB.setSummary(initDataPrintType(printerSetting.bartenderB))
        mPrintMixingDeskPrefC.setSummary(initDataPrintType(printerSetting.bartenderC))
        mPrintMixingDeskPrefD.setSummary(initDataPrintType(printerSetting.bartenderD))



        // The temp slot uses its own formatter, which shows the stored size without converting it.
        mPrintTemp.setSummary(initDataPrintTempType(printerSetting.temp))
        mCardNumberCount.setSummary(numberFormat(preferencesHelper.getCardNumberCount()))
        mCurrencyUnit.setSummary(preferencesHelper.getCurrencyUnit())

        // The point summaries combine numberFormat output, the currency unit and fixed string
        // resources. showChoosePointCalculation and showChoosePointRedeem rebuild the same texts
        // after a successful update, so a format change here has to be made there too.
        val currencyUnit = preferencesHelper.getCurrencyUnit()
        val settings = preferencesHelper.getSessionSetting().settings
        mVAT.setSummary("${numberFormat(settings.vat)}%")

        mPointCalculation.setSummary("${numberFormat(settings.valueToPoint)} $currencyUnit ${resources.getString(R.string.quy_doi_thanh_1_diem)}")
        mPointRedeem.setSummary("${resources.getString(R.string.su_dung_1_diem)} ${numberFormat(settings.pointToValue)} $currencyUnit")
    }


    /**
     * Shows or hides the eight kitchen and bartender printer entries and the print-after-save
     * entry together. Every branch of initData calls it with the negation of applyInvoiceService.
     */
    override fun showPrintCook(isShow: Boolean) {
        mPrintCookPrefA.setVisible(isShow)
        mPrintCookPrefB.setVisible(isShow)
        mPrintCookPrefC.setVisible(isShow)
        mPrintCookPrefD.setVisible(isShow)

        mPrintMixingDeskPrefA.setVisible(isShow)
        mPrintMixingDeskPrefB.setVisible(isShow)
        mPrintMixingDeskPrefC.setVisible(isShow)
        mPrintMixingDeskPrefD.setVisible(isShow)

        mPrintKitchenAfterSave.setVisible(isShow)

    }

    /**
     * Builds a printer summary from the label for the stored type id and the size converted by
     * convertFromDpiTomm. LAN adds the stored value in parentheses on a second line; Bluetooth and
     * USB add it after a hash sign. An unknown id is shown as local, matching getIndexTypePrint.
     * Example: a LAN printer with size 560 gives the LAN label, then ", size: 80mm", then the
     * address line.
     */
    override fun initDataPrintType(printer: Printer): String {

        var mStrCurrentType: String
        val size = convertFromDpiTomm(printer.size)
        when (printer.id) {
            PrintType.NO_PRINT.value -> {
                mStrCurrentType = mValueTypePrint[0]
            }
            PrintType.LOCAL_PRINT.value -> {
                mStrCurrentType = mValueTypePrint[1] + ", size: " + size
            }
            PrintType.LAN_PRINT.value -> {
                mStrCurrentType = mValueTypePrint[2] + ", size: " + size
                mStrCurrentType += "\n(" + printer.value + ")"
            }
            PrintType.BLUETOOTH_PRINT.value -> {
                mStrCurrentType = mValueTypePrint[3] + ", size: " + size
                mStrCurrentType += "\n#" + printer.value
            }
            PrintType.USB_PRINT.value -> {
                mStrCurrentType = mValueTypePrint[4] + ", size: " + size
                mStrCurrentType += "\n#" + printer.value
            }
            else -> {
                mStrCurrentType = mValueTypePrint[1] + ", size: " + size
            }
        }
        return mStrCurrentType
    }

    /**
     * Summary for the temp slot. It prints printer.size unchanged, so a stored combined value such
     * as 5030 appears as 5030. Any id other than LAN or USB, including local and Bluetooth, reads
     * as no print.
     */
    override fun initDataPrintTempType(printer: Printer): String {
        val size = printer.size
        var mStrCurrentType: String
        when (printer.id) {
            PrintType.NO_PRINT.value -> {
                mStrCurrentType = mValueTempTypePrint[0]
            }
            PrintType.LAN_PRINT.value -> {
                mStrCurrentType = mValueTempTypePrint[1] + ", size: " + size + "\n(" + printer.value + ")"
            }
            PrintType.USB_PRINT.value -> {
                mStrCurrentType = mValueTempTypePrint[2] + ", size: " + size + "\n#" + printer.value
            }
            else -> {
                mStrCurrentType = mValueTempTypePrint[0]
            }
        }
        return mStrCurrentType
    }

    /**
     * Maps the stored type id to the radio index of showChooseTypePrint and the label index of
     * mValueTypePrint. An unknown id falls back to 1, the local type, the same default that
     * initDataPrintType uses.
     */
    override fun getIndexTypePrint(printer: Printer): Int {
        var mCurrentIndex: Int
        when (printer.id) {
            PrintType.NO_PRINT.value -> {
                mCurrentIndex = 0
            }
            PrintType.LOCAL_PRINT.value -> {
                mCurrentIndex = 1
            }
            PrintType.LAN_PRINT.value -> {
                mCurrentIndex = 2
            }
            PrintType.BLUETOOTH_PRINT.value -> {
                mCurrentIndex = 3
            }
            PrintType.USB_PRINT.value -> {
                mCurrentIndex = 4
            }
            else -> mCurrentIndex = 1
        }
        return mCurrentIndex
    }


    /**
     * Index for the temp dialog: 0 no print, 1 LAN, 2 USB. Any other id, including local and
     * Bluetooth, opens the dialog on 0 because mCurrentIndex keeps its starting value.
     */
    override fun getIndexTypePrintTemp(printer: Printer): Int {
        var mCurrentIndex = 0
        when (printer.id) {
            PrintType.NO_PRINT.value -> {
                mCurrentIndex = 0
            }
            PrintType.LAN_PRINT.value -> {
                mCurrentIndex = 1
            }
            PrintType.USB_PRINT.value -> {
                mCurrentIndex = 2
            }
        }
        return mCurrentIndex
    }


    /**
     * Consumes taps on entries that need custom dialogs or navigation and returns true, so the
     * default handling is skipped. Other keys, including the switches handled in
     * onSharedPreferenceChanged, go to super.
     */
    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        // Read once per tap, so the dialog opens on the currently saved type of the slot that was
        // tapped.
        val mPrinterSetting = preferencesHelper.getPrinterSetting()

        when (preference.key) {
            "pref_print_information" -> {
                rootActivity.showInputInformationDialog()
                return true
            }
            "pref_print_html" -> {
                // rootActivity is lateinit, so this check prevents an
                // UninitializedPropertyAccessException if a tap arrives before onActivityCreated
                // has assigned it.
                if (this::rootActivity.isInitialized) {
                    rootActivity.goHtmlActivity()
                }
                return true
            }
            "pref_print_temp" -> {
                if (this::rootActivity.isInitialized) {
                    rootActivity.goTempActivity()
                }
                return true
            }
            "pref_categories_direction" -> {
                goToCashierSettingActivity()
                return true
            }
            "pref_card_number_count" -> {
                // The callback updates the summary and the stored count together. Empty input
                // never reaches it because showInputCardNumberCount drops empty text.
                showInputCardNumberCount { number: Int ->
                    mCardNumberCount.setSummary(numberFormat(number))
                    preferencesHelper.putCardNumberCount(number)
                }
                return true
            }

            "pref_print_type_cashier" -> {
                // Every printer slot opens the same dialog and differs only in the stored Printer
                // given to getIndexTypePrint and in the title. The preference itself is passed on
                // so the handlers can tell from its key which slot to save.
                showChooseTypePrint(preference, getIndexTypePrint(mPrinterSetting.cashier), getString(R.string.may_in_thu_ngan))
                return true
            }

            "pref_print_type_temp" -> {
                // The temp slot has its own dialog with only three choices.
                showChooseTypeTempPrint(preference, getIndexTypePrintTemp(mPrinterSetting.temp))
                return true
            }


            "pref_print_type_kitchen_a" -> {
                showChooseTypePrint(preference, getIndexTypePrint(mPrinterSetting.kitchenA), getString(R.string.may_in_bao_bep_A),)
                return true
            }

            "pref_print_type_kitchen_b" -> {
                showChooseTypePrint(preference, getIndexTypePrint(mPrinterSetting.kitchenB), getString(R.string.may_in_bao_bep_B))
                return true
            }

            "pref_print_type_kitchen_c" -> {
                showChooseTypePrint(preference, getIndexTypePrint(mPrinterSetting.kitchenC), getString(R.string.may_in_bao_bep_C))
                return true
            }

            "pref_print_type_kitchen_d" -> {
                showChooseTypePrint(preference, getIndexTypePrint(mPrinterSetting.kitchenD), getString(R.string.may_in_bao_bep_D))
                return true
            }

            "pref_print_type_bartender_a" -> {
                showChooseTypePrint(preference, getIndexTypePrint(mPrinterSetting.bartenderA), getString(R.string.may_in_bao_pha_che_A))
                return true
            }

            "pref_print_type_bartender_b" -> {
                showChooseTypePrint(preference, getIndexTypePrint(mPrinterSetting.bartenderB), getString(R.string.may_in_bao_pha_che_B))
                return true
            }

            "pref_print_type_bartender_c" -> {
                showChooseTypePrint(preference, getIndexTypePrint(mPrinterSetting.bartenderC), getString(R.string.may_in_bao_pha_che_C))
                return true
            }

            "pref_print_type_bartender_d" -> {
                showChooseTypePrint(preference, getIndexTypePrint(mPrinterSetting.bartenderD), getString(R.string.may_in_bao_pha_che_D))
                return true
            }

            "pref_currency_unit" -> {
                showCurrencyUnit()
                return true
            }

            "pref_video_quality" -> {
                showVideoQuality()
                return true
            }


            "pref_point_redeem" -> {
                showChoosePointRedeem()
                return true
            }

            "pref_point_calculation" -> {
                showChoosePointCalculation()
                return true
            }

            "pref_vat" -> {
                showVatSetting()
                return true
            }
            "pref_type_sync_gateway" -> {
                // The dialog is prefilled with the stored sync gateway address. A new value is
                // saved and shown only when it differs from the old one, so confirming unchanged
                // text writes nothing.
                val title = getString(R.string.dia_chi_IP_may_thu_ngan)
                val typeSyncGateway = preferencesHelper.getTypeSyncGateway()
                showInputDialog(preference, title, TYPE_SYNC_GATEWAY, typeSyncGateway) { ip: String ->
                    if (ip != typeSyncGateway) {
                        preferencesHelper.putTypeSyncGateway(ip)
                        preference.setSummary(ip)
                    }
                }
                return true
            }

        }


        return super.onPreferenceTreeClick(preference)


    }


    private fun goToCashierSettingActivity() {
        rootActivity.goToCashierSetting()
    }

    /**
     * Reacts to values the preference framework has already written. Four keys are sent to the
     * server one at a time through the host presenter, and the cached session settings are
     * rewritten only when the server call succeeds; on failure the stored switch keeps its new
     * value while the session copy keeps the old one. Two keys only set flags on
     * CashierApplication, and the navigation bar key also shows or hides the system UI at once.
     * The listener is attached only between onResume and onPause.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {

        when (key) {
            "pref_stock_control_when_selling" -> {
                // The value is read back through PreferencesHelper and sent under the server's
                // feature name. The session is re-read inside the callback, so the write starts
                // from the copy that is current at that moment.
                val value = preferencesHelper.getStockControlWhenSelling()
                val  sendInformation  = SendInformationQRCode("StockControlWhenSelling", value)
                rootActivity.presenter.updateSingleFeatureConfiguration(sendInformation) {
                    if (it) {
                        val sessionSetting = preferencesHelper.getSessionSetting()
                        sessionSetting.settings.stockControlWhenSelling = value
                        preferencesHelper.putSessionSetting(sessionSetting)
                    }
                }
            }


            "pref_show_navigation_bar" -> {
                // The activity check skips the work when the fragment is detached. The flag is
                // kept on CashierApplication, and BaseActivity applies it to the system UI
                // immediately.
                val show = preferencesHelper.getShowNavigationBar()
                if (activity != null) {
                    (activity?.application as CashierApplication).showNavigationBar = show
                    if (show) {
                        (activity as BaseActivity).showSystemUI()
                    } else {
                        (activity as BaseActivity).hideSystemUI()
                    }
                }
            }
            "pref_print_kitchen_after_save" -> {
                val value = preferencesHelper.getPrintKitchenAfterSave()
                val  sendInformation  = SendInformationQRCode("PrintKitchenAfterSave", value)
                rootActivity.presenter.updateSingleFeatureConfiguration(sendInformation) {
                    if (it) {
                        val sessionSetting = preferencesHelper.getSessionSetting()
                        sessionSetting.settings.printKitchenAfterSave = value
                        preferencesHelper.putSessionSetting(sessionSetting)
                    }
                }
            }

            "pref_print_allow_print_preview" -> {
                val value = preferencesHelper.getAllowPrintPreview()
                val  sendInformation  = SendInformationQRCode("AllowPrintPreview", value)
                rootActivity.presenter.updateSingleFeatureConfiguration(sendInformation) {
                    if (it) {
                        val sessionSetting = preferencesHelper.getSessionSetting()
                        sessionSetting.settings.allowPrintPreview = value
                        preferencesHelper.putSessionSetting(sessionSetting)
                    }
                }
            }

            "pref_allow_change_price" -> {
                val value = preferencesHelper.getAllowChangePrice()
                val  sendInformation  = SendInformationQRCode("AllowChangePrice", value)
                rootActivity.presenter.updateSingleFeatureConfiguration(sendInformation) {
                    if (it) {
                        val sessionSetting = preferencesHelper.getSessionSetting()
                        sessionSetting.settings.allowChangePrice = value
                        preferencesHelper.putSessionSetting(sessionSetting)
                    }
                }
            }

            "pref_receive_data_from_other_cashiers" -> {
                // Copies the setting onto CashierApplication.receiveSignalR, and only when an
                // activity is attached.
                val value = preferencesHelper.getReceiveDataFromOtherCashier()
                if (activity != null) {
                    (activity?.application as CashierApplication).receiveSignalR = value
                }
            }

            "pref_use_two_screen" -> {
                val value = preferencesHelper.getUseTwoScreen()
                if (activity != null) {
                    setShowVideoQuality(value)
                }
            }
        }
    }

    private fun setShowVideoQuality(value: Boolean) {
    }

    private fun showVideoQuality() {
    }

    /**
     * Paired with onPause, so each resume adds exactly one registration on the store that the
     * preferences write to.
     */
    override fun onResume() {
        super.onResume()
        preferenceScreen.sharedPreferences
                .registerOnSharedPreferenceChangeListener(this)
    }


    override fun onPause() {
        super.onPause()
        preferenceScreen.sharedPreferences
                .unregisterOnSharedPreferenceChangeListener(this)
    }


    /**
     * Unregisters the receiver added in onActivityCreated, then detaches the presenter. The cast
     * on activity requires the fragment to still be attached when onDestroy runs.
     */
    override fun onDestroy() {
        (activity as MainActivity).unregisterReceiver(usbReceiver)
        presenter.detachView()
        super.onDestroy()
    }

    /**
     * The type only selects the dialog message. The prefilled text is the ip argument.
     */
    override fun showInputDialog(preference: Preference, title: String, type: Int, ip: String, action: (String) -> Unit) {

        // TYPE_PRINT and any unknown type share the printer message; only TYPE_SYNC_GATEWAY gets
        // its own. The phone input class brings up a phone-style keypad, and the typed text is
        // passed to action as entered.
        var mTitleDialog: String
        when (type) {
            TYPE_PRINT -> mTitleDialog = getString(R.string.nhap_dia_chi_ip_may_in)

            TYPE_SYNC_GATEWAY -> mTitleDialog = getString(R.string.nhap_dia_chi_ip_may_thu_ngan)

            else -> mTitleDialog = getString(R.string.nhap_dia_chi_ip_may_in)
        }

        (activity as MainActivity).showDialogInput(InputType.TYPE_CLASS_PHONE, title, mTitleDialog, getString(R.string.dia_chi_Ip), ip, getString(R.string.dong_y), { input ->
            action(input.toString())
        })
    }

    /**
     * Lets the user pick one of five printer types for a slot, with a paper width and, for LAN, an
     * IP address. index is the radio position from getIndexTypePrint, and mTypeChoose follows the
     * radios as they are tapped. On confirm, every type except no print requires a width, and the
     * dialog closes only once the matching handler or device picker has been reached.
     */
    override fun showChooseTypePrint(preference: Preference, index: Int, title: String) {
        var mTypeChoose = index
        val dialog: MaterialDialog = (activity as BaseActivity).getBottomOrDialog()
                .customView(R.layout.dialog_printer_cashier, noVerticalPadding = true)
                .cornerRadius(16f)

        // The close and apply buttons come from the cashierspos365 R class and the other views
        // from this app's R; dialog_printer_cashier has to contain both sets of ids.
        dialog.findViewById<ImageButton>(vn.lordarel.cashierspos365.R.id.btn_Close_Dialog).setOnClickListener {
            dialog.dismiss()
        }
        val mTvTitle = dialog.findViewById<TextView>(R.id.tv_TitlePrint)
        val mBBtnConfirm = dialog.findViewById<Button>(vn.lordarel.cashierspos365.R.id.btn_Apply)
        val mCbxNotPrint = dialog.findViewById<RadioButton>(R.id.cbx_NotPrint)
        val mCbxPrintMobile = dialog.findViewById<RadioButton>(R.id.cbx_PrintLocal)
        if (IminPrintManager.getInstance().isIminDevice()) {
            mCbxPrintMobile.setText(getString(R.string.in_imin))
        }
        val mCbxPrintLAN = dialog.findViewById<RadioButton>(R.id.cbx_PrintLAN)
        val mCbxPrintBluetooth  = dialog.findViewById<RadioButton>(R.id.cbx_PrintBluetooth)
        val mCbxPrintUSB = dialog.findViewById<RadioButton>(R.id.cbx_PrintUSB)
        val mEdtPaperSize = dialog.findViewById<EditText>(R.id.edt_PaperSize)
        val mEdtAddressIP = dialog.findViewById<EditText>(R.id.edt_IPAddress)
        val mTvPaperSize = dialog.findViewById<TextView>(R.id.tv_PaperSize)
        val mTvAddressIP = dialog.findViewById<TextView>(R.id.tv_IpAddress)
        mTvTitle.setText(title)

        val str = getText(R.string.chieu_rong_kho_giay)
        val ss1 = SpannableString(str)
        // Colours only the last character of the paper width label red.
        ss1.setSpan(ForegroundColorSpan(Color.RED), str.length - 1, str.length, 0)
        mTvPaperSize.text = ss1
        // The IP field shows the slot's stored address only when the slot is already a LAN
        // printer. Otherwise, or when nothing is stored for the key, it falls back to the default
        // IP from PreferencesHelper.
        mEdtAddressIP.setText(if (index == 2) preferencesHelper.getPrinterSetting().byPreferenceKey(preference.key)?.value ?: preferencesHelper.getIpDefault() else preferencesHelper.getIpDefault())

        // Sets the starting radio and enables only the inputs that apply: the width for every
        // printing type and the address only for LAN. An index outside 0..4 leaves every radio
        // unchecked and both fields as inflated.
        when (index) {
            0 -> {
                mCbxNotPrint.setChecked(true)
                setPrintInformationEditTextStyle(mTvPaperSize, mEdtPaperSize, false)
                setPrintInformationEditTextStyle(mTvAddressIP, mEdtAddressIP, false)

            }
            1 -> {
                mCbxPrintMobile.setChecked(true)
                setPrintInformationEditTextStyle(mTvPaperSize, mEdtPaperSize, true)
                setPrintInformationEditTextStyle(mTvAddressIP, mEdtAddressIP, false)
            }

            2 -> {
                mCbxPrintLAN.setChecked(true)
                setPrintInformationEditTextStyle(mTvPaperSize, mEdtPaperSize, true)
                setPrintInformationEditTextStyle(mTvAddressIP, mEdtAddressIP, true)
            }

            3 -> {
                mCbxPrintBluetooth.setChecked(true)
                setPrintInformationEditTextStyle(mTvPaperSize, mEdtPaperSize, true)
                setPrintInformationEditTextStyle(mTvAddressIP, mEdtAddressIP, false)
            }

            4 -> {
                mCbxPrintUSB.setChecked(true)
                setPrintInformationEditTextStyle(mTvPaperSize, mEdtPaperSize, true)
                setPrintInformationEditTextStyle(mTvAddressIP, mEdtAddressIP, false)
            }
        }

        // Each radio updates the fields the same way the initial setup does and records its index.
        // On confirm only the recorded index is used, not the radio state.
        mCbxNotPrint.setOnClickListener { v: View? ->
            setPrintInformationEditTextStyle(mTvPaperSize, mEdtPaperSize, false)
            setPrintInformationEditTextStyle(mTvAddressIP, mEdtAddressIP, false)
            mTypeChoose = 0
        }
        mCbxPrintMobile.setOnClickListener { v: View? ->
            setPrintInformationEditTextStyle(mTvPaperSize, mEdtPaperSize, true)
            setPrintInformationEditTextStyle(mTvAddressIP, mEdtAddressIP, false)
            mTypeChoose = 1
        }
        mCbxPrintLAN.setOnClickListener { v: View? ->
            setPrintInformationEditTextStyle(mTvPaperSize, mEdtPaperSize, true)
            setPrintInformationEditTextStyle(mTvAddressIP, mEdtAddressIP, true)
            mTypeChoose = 2
        }

        mCbxPrintBluetooth.setOnClickListener { v: View? ->
            setPrintInformationEditTextStyle(mTvPaperSize, mEdtPaperSize, true)
            setPrintInformationEditTextStyle(mTvAddressIP, mEdtAddressIP, false)
            mTypeChoose = 3

        }

        mCbxPrintUSB.setOnClickListener { v: View? ->
            setPrintInformationEditTextStyle(mTvPaperSize, mEdtPaperSize, true)
            setPrintInformationEditTextStyle(mTvAddressIP, mEdtAddressIP, false)
            mTypeChoose = 4
        }

        // The width is read once here and converted for local and USB. LAN and Bluetooth get the
        // raw text as an Int because their handlers convert it themselves and treat values above
        // 1000 as combined sizes.
        mBBtnConfirm.setOnClickListener { v: View? ->
            var mCurrentSize = 0
            val mPaperSizeText = mEdtPaperSize.getText().toString()
            if (!mPaperSizeText.isBlank()) {
                // Worked example: 80 becomes round(80 × 7.60869565 − 48.69565217) = 560, and 58
                // becomes 393. A blank field leaves the value at 0.
                mCurrentSize = convertFrommmToDpi(mPaperSizeText.toInt())
            }
            when (mTypeChoose) {
                0 -> {
                    val mTitleNoPrint = getString(R.string.khong_in)

                    handlerChooseTypeNoPrint(preference, mTitleNoPrint)
                    dialog.dismiss()
                }
                1 -> if (mEdtPaperSize.getText().isNullOrEmpty()) {
                    mEdtPaperSize.setError(getString(R.string.linh_vuc_bat_buoc))
                } else {
                    // The label is chosen by the same IminPrintManager check that set the radio
                    // text when the dialog opened.
                    val mTitleLocalPrint = if(IminPrintManager.getInstance().isIminDevice()) getString(R.string.in_imin) else getString(R.string.in_sunmi)
                    handlerChooseTypeLocalPrint(preference, mTitleLocalPrint, mCurrentSize)
                    dialog.dismiss()
                }
                2 -> if (mEdtPaperSize.getText().isNullOrEmpty()) {
                    mEdtPaperSize.setError(getString(R.string.linh_vuc_bat_buoc))
                } else {
                    val mTitleNetworkPrint = getString(R.string.in_qua_mang_LAN)

                    handlerChooseTypeLANPrintV1(preference, mTitleNetworkPrint, mEdtPaperSize.getText().toString().toInt(), mEdtAddressIP.getText().toString())
                    dialog.dismiss()
                }

                4 -> if (mEdtPaperSize.getText().isNullOrEmpty()) {
                    mEdtPaperSize.setError(getString(R.string.linh_vuc_bat_buoc))
                } else {
                    // USB gets the converted size because handlerChooseTypeUSBPrint stores its
                    // size argument without converting it. Nothing is saved here: the slot is
                    // written only after a device is picked and permission is granted.
                    showChooseUSBDevices(preference, mCurrentSize)
                    dialog.dismiss()
                }

                3 -> {
                    if (mEdtPaperSize.getText().isNullOrEmpty()) {
                        mEdtPaperSize.setError(getString(R.string.linh_vuc_bat_buoc))
                    } else {
                        // Bluetooth also saves nothing here. The slot is written only after a
                        // paired device is picked from the list.
                        showChooseBluetoothDevices(preference, mEdtPaperSize.getText().toString().toInt())
                        dialog.dismiss()
                    }
                }

            }
        }

        (activity as MainActivity).setMaterialDialog(dialog)
        dialog.show()

    }
    /**
     * Enables or disables an input and sets its label and text to the matching colour. Null views
     * are skipped.
     */
    private fun setPrintInformationEditTextStyle(textView: TextView?, editText: EditText?, state: Boolean) {
        editText?.setEnabled(state)
        if (state) {
            textView?.setTextColor(resources.getColor(R.color.greyish_brown))
            editText?.setTextColor(resources.getColor(R.color.greyish_brown))
        } else {
            textView?.setTextColor(resources.getColor(R.color.dark_gray))
            editText?.setTextColor(resources.getColor(R.color.dark_gray))
        }
    }

    /**
     * The same flow as showChooseTypePrint, for the temp slot, with three choices: 0 no print, 1
     * LAN, 2 USB. No print hides the whole input block; LAN and USB show it, and only LAN enables
     * the address. The address field always starts with the default IP, not the stored one.
     */
    override fun showChooseTypeTempPrint(preference: Preference, index: Int) {

        var mTypeChoose = index
        var dialog: MaterialDialog = (activity as BaseActivity).getBottomOrDialog()
                .customView(R.layout.dialog_choose_temp_print, noVerticalPadding = true)
                .cornerRadius(16f)
        dialog.findViewById<ImageButton>(vn.lordarel.cashierspos365.R.id.btn_Close_Dialog).setOnClickListener { v: View? -> dialog.dismiss() }
        val mBBtnConfirm = dialog.findViewById<Button>(vn.lordarel.cashierspos365.R.id.btn_Apply)
        val mCbxNotPrint = dialog.findViewById<RadioButton>(R.id.cbx_NotPrint)
        val mCbxPrintUSB = dialog.findViewById<RadioButton>(R.id.cbx_USBPrint)
        val mCbxPrintLAN = dialog.findViewById<RadioButton>(R.id.cbx_PrintLAN)
        val mTvIP = dialog.findViewById<TextView>(R.id.tv_IpAddress)
        val mTvPaperSize = dialog.findViewById<TextView>(R.id.tv_PaperSize)
        val mEdtIPAddress = dialog.findViewById<EditText>(R.id.edt_IPAddress)
        val mEdtPaperSize = dialog.findViewById<EditText>(R.id.edt_PaperSize)
        val mTemSize = TextWatcherTempSize(mEdtPaperSize) { }

        // The watcher is attached on focus and removed on blur, so it acts only on typing. The
        // keyboard is also hidden when focus leaves the field.
        mEdtPaperSize.onFocusChangeListener = (View.OnFocusChangeListener { v, hasFocus ->
            val mSize = v as EditText
            if (hasFocus) {
                mSize.addTextChangedListener(mTemSize)
            } else {
                (activity as BaseActivity).hideSoftKeyboard()
                mSize.removeTextChangedListener(mTemSize)
            }
        })
        val layout = dialog.findViewById<LinearLayout>(R.id.layout_PrintInformation)
        val str = getText(R.string.kich_thuoc_kho_temp)
        val ss1 = SpannableString(str)
        ss1.setSpan(ForegroundColorSpan(Color.RED), str.length - 1, str.length, 0)
        mTvPaperSize.text = ss1

        mEdtIPAddress.setText(preferencesHelper.getIpDefault())
        when (index) {
            0 -> {
                mCbxNotPrint.setChecked(true)
                layout.visibility = View.GONE
            }
            1 -> {
                mCbxPrintLAN.setChecked(true)
                layout.visibility = View.VISIBLE
                setPrintInformationEditTextStyle(mTvIP, mEdtIPAddress, true)
            }
            2 -> {
                mCbxPrintUSB.setChecked(true)
                layout.visibility = View.VISIBLE
                setPrintInformationEditTextStyle(mTvIP, mEdtIPAddress, false)
            }
        }
        mCbxNotPrint.setOnClickListener { v: View? ->
            layout.visibility = View.GONE
            mTypeChoose = 0
        }

        mCbxPrintLAN.setOnClickListener { v: View? ->
            layout.visibility = View.VISIBLE
            setPrintInformationEditTextStyle(mTvIP, mEdtIPAddress, true)
            mTypeChoose = 1
        }


        mCbxPrintUSB.setOnClickListener { v: View? ->
            layout.visibility = View.VISIBLE
            setPrintInformationEditTextStyle(mTvIP, mEdtIPAddress, false)
            mTypeChoose = 2
        }

        mBBtnConfirm.setOnClickListener { v: View? ->
            when (mTypeChoose) {
                0 -> {
                    val mTitle = getString(R.string.khong_in)

                    handlerChooseTypeNoPrint(preference, mTitle)
                    dialog.dismiss()
                }
                1 -> if (mEdtPaperSize.getText().isNullOrEmpty()) {
                    mEdtPaperSize.setError(getString(R.string.linh_vuc_bat_buoc))
                } else {
                    val mTitle = getString(R.string.in_qua_mang_LAN)

                    // Any x is removed before parsing, so 50x30 is sent as 5030. LAN keeps it
                    // unchanged because it is above 1000, and USB shows it unchanged in the
                    // summary because it is above 3000.
                    handlerChooseTypeLANPrintV1(preference, mTitle, mEdtPaperSize.getText().toString().replace("x", "").toInt(), mEdtIPAddress.getText().toString())
                    dialog.dismiss()
                }
                2 -> if (mEdtPaperSize.getText().isNullOrEmpty()) {
                    mEdtPaperSize.setError(getString(R.string.linh_vuc_bat_buoc))
                } else {
                    showChooseUSBDevices(preference, mEdtPaperSize.getText().toString().replace("x", "").toInt())
                    dialog.dismiss()
                }
            }
        }

        (activity as MainActivity).setMaterialDialog(dialog)
        dialog.show()
    }

    /**
     * Asks USBHelper for attached devices. With none it shows a notice; otherwise it shows a
     * single-choice list labelled by getTextFromUSBDevice. The size and preference are stored in
     * fields first because saving happens later, in usbReceiver.
     */
    override fun showChooseUSBDevices(preference: Preference, size: Int) {
        usbHelper.getConnectDevice(
                {
                    (activity as MainActivity).showDialogBasic(R.string.nhac_nho, R.string.khong_tim_thay_thiet_bi_usb, true, R.string.dong_y, { })
                }
        ) { devices: List<UsbDevice> ->
            mCurrentSize = size
            currentPreferenceIntent = preference
            (activity as MainActivity)
                    .showDialogSingleChoice(
                            R.string.chon_may_in_usb,
                            devices.map { getTextFromUSBDevice(it) },
                            0, true, R.string.xong,
                            { index, _ ->
                                val usbManager = rootActivity.getSystemService(Context.USB_SERVICE) as UsbManager
                                // Only the request is made here. The selection is saved when the
                                // permission broadcast comes back granted.
                                usbManager.requestPermission(devices[index], mPermissionIntent)
                            },
                            R.string.huy
                    )


        }

    }

    /**
     * From Lollipop on, the label is the manufacturer name followed by the device name in
     * parentheses; earlier versions show the device name only.
     */
    override fun getTextFromUSBDevice(usbDevice: UsbDevice): String {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            usbDevice.getManufacturerName() + "(" + usbDevice.getDeviceName() + ")"
        } else {

            usbDevice.getDeviceName().toString()
        }
    }

    /**
     * Delegates to BluetoothHelper with four callbacks. One starts the enable-Bluetooth request,
     * one shows a not-found notice, one lists paired devices by name and saves the picked one, and
     * one asks for BLUETOOTH_CONNECT on Android 12 and later when it is not granted.
     * BluetoothHelper decides which callback runs.
     */
    override fun showChooseBluetoothDevices(preference: Preference, size: Int) {
        bluetoothHelper.getPairedDevices(
                {
                    enableBluetoothIntent(preference, size)
                }
                ,
                {
                    (activity as MainActivity).showDialogBasic(R.string.nhac_nho, R.string.khong_tim_thay_bluetooth, true, R.string.dong_y, { })
                },
                { devices: Set<BluetoothDevice> ->
                    (activity as MainActivity)
                            .showDialogSingleChoice(
                                    R.string.chon_may_in_buletooth,
                                    devices.map { it.name },
                                    0,
                                    true,
                                    R.string.xong,
                                    { index, _ ->
                                        handlerChooseTypeBluetoothPrintV1(preference, devices.elementAt(index), size)
                                    },
                                    R.string.huy
                            )
                },
                {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && ActivityCompat.checkSelfPermission(rootActivity, Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED) {

                        ActivityCompat.requestPermissions(
                                rootActivity as Activity,
                                arrayOf(Manifest.permission.BLUETOOTH_CONNECT), 1
                        )

                    }
                }
        )
    }


    /**
     * Saves a LAN printer for the slot named by the preference key. Sizes above 1000 are treated
     * as combined values and kept unchanged; smaller ones are converted with convertFrommmToDpi.
     * The summary shows the label, the readable size and the address on a second line. A slot is
     * rewritten only when the address or the size argument differs from what is stored for it.
     */
    override fun handlerChooseTypeLANPrintV1(preference: Preference, summary: String, size: Int, ip: String) {
        fun updateSummary(preference: Preference, summary: String, ip: String) {
            preference.setSummary("$summary\n($ip)")
        }

        // Example: 5030 gives mSize 5030 and the text 50x30mm, while 80 gives mSize 560 and the
        // text 80mm.
        val mCheckedSize = size > 1000
        val mSize = if (mCheckedSize) size else convertFrommmToDpi(size)
        val value = if ( mCheckedSize) "${size / 100}x${size % 100}mm" else "${size}mm"
        val mPrinter = Printer(PrintType.LAN_PRINT.value, size = mSize)
        val mPrinterSetting = preferencesHelper.getPrinterSetting()
        val mSummary = "$summary, size: $value"
        when (preference.key) {
            "pref_print_type_cashier" -> {
                if (ip != mPrinterSetting.cashier.value || size != mPrinterSetting.cashier.size) {
                    mPrinter.value = ip
                    mPrinterSetting.cashier = mPrinter
                    preferencesHelper.putPrinterSetting(mPrinterSetting)
                    updateSummary(preference, mSummary, ip)
                }
            }
            "pref_print_type_temp" -> {
                mPrintTemp.title.toString()
                if (ip != mPrinterSetting.temp.value || size != mPrinterSetting.temp.size) {
                    mPrinter.value = ip
                    mPrinterSetting.temp = mPrinter
                    preferencesHelper.putPrinterSetting(mPrinterSetting)
                    updateSummary(preference, mSummary, ip)
                }
            }
            "pref_print_type_kitchen_a" -> {
                mPrintCookPrefA.title.toString()
                if (ip != mPrinterSetting.kitchenA.value || size != mPrinterSetting.kitchenA.size) {
                    mPrinter.value = ip
                    mPrinterSetting.kitchenA = mPrinter
                    preferencesHelper.putPrinterSetting(mPrinterSetting)
                    updateSummary(preference, mSummary, ip)
                }
            }
            "pref_print_type_kitchen_b" -> {
                mPrintCookPrefB.title.toString()
                if (ip != mPrinterSetting.kitchenB.value || size != mPrinterSetting.kitchenB.size) {
                    mPrinter.value = ip
                    mPrinterSetting.kitchenB = mPrinter
                    preferencesHelper.putPrinterSetting(mPrinterSetting)
                    updateSummary(preference, mSummary, ip)
                }
            }

            "pref_print_type_kitchen_c" -> {
                mPrintCookPrefC.title.toString()
                if (ip != mPrinterSetting.kitchenC.value || size != mPrinterSetting.kitchenC.size) {
                    mPrinter.value = ip
                    mPrinterSetting.kitchenC = mPrinter
                    preferencesHelper.putPrinterSetting(mPrinterSetting)

                    updateSummary(preference, mSummary, ip)
                }
            }

            "pref_print_type_kitchen_d" -> {
                mPrintCookPrefD.title.toString()
                if (ip != mPrinterSetting.kitchenD.value || size != mPrinterSetting.kitchenD.size) {
                    mPrinter.value = ip
                    mPrinterSetting.kitchenD = mPrinter
                    preferencesHelper.putPrinterSetting(mPrinterSetting)
                    updateSummary(preference, mSummary, ip)
                }
            }


            "pref_print_type_bartender_a" -> {
                mPrintMixingDeskPrefA.title.toString()
                if (ip != mPrinterSetting.bartenderA.value || size != mPrinterSetting.bartenderA.size) {
                    mPrinter.value = ip
                    mPrinterSetting.bartenderA = mPrinter
                    preferencesHelper.putPrinterSetting(mPrinterSetting)
                    updateSummary(preference, mSummary, ip)
                }
            }

            "pref_print_type_bartender_b" -> {
                mPrintMixingDeskPrefB.title.toString()
                if (ip != mPrinterSetting.bartenderB.value || size != mPrinterSetting.bartenderB.size) {
                    mPrinter.value = ip
                    mPrinterSetting.bartenderB = mPrinter
                    preferencesHelper.putPrinterSetting(mPrinterSetting)
                    updateSummary(preference, mSummary, ip)
                }
            }

            "pref_print_type_bartender_c" -> {
                mPrintMixingDeskPrefC.title.toString()
                if (ip != mPrinterSetting.bartenderC.value || size != mPrinterSetting.bartenderC.size) {
                    mPrinter.value = ip
                    mPrinterSetting.bartenderC = mPrinter
                    preferencesHelper.putPrinterSetting(mPrinterSetting)
                    updateSummary(preference, mSummary, ip)
                }
            }

            "pref_print_type_bartender_d" -> {
                mPrintMixingDeskPrefD.title.toString()
                if (ip != mPrinterSetting.bartenderD.value || size != mPrinterSetting.bartenderD.size) {
                    mPrinter.value = ip
                    mPrinterSetting.bartenderD = mPrinter
                    preferencesHelper.putPrinterSetting(mPrinterSetting)

                    updateSummary(preference, mSummary, ip)
                }
            }
        }

    }

    /**
     * Replaces the slot with a no-print Printer. The whole setting is written back even when the
     * key matches no slot, and the summary becomes the given text without a size.
     */
    override fun handlerChooseTypeNoPrint(preference: Preference, summary: String) {
        val mPrinter = Printer(PrintType.NO_PRINT.value)

        val mPrinterSetting = preferencesHelper.getPrinterSetting()
        when (preference.key) {

            "pref_print_type_cashier" -> {
                mPrinterSetting.cashier = mPrinter
            }

            "pref_print_type_temp" -> {
                mPrinterSetting.temp = mPrinter
            }

            "pref_print_type_kitchen_a" -> {
                mPrinterSetting.kitchenA = mPrinter
            }

            "pref_print_type_kitchen_b" -> {
                mPrinterSetting.kitchenB = mPrinter
            }

            "pref_print_type_kitchen_c" -> {
                mPrinterSetting.kitchenC = mPrinter
            }

            "pref_print_type_kitchen_d" -> {
                mPrinterSetting.kitchenD = mPrinter
            }


            "pref_print_type_bartender_a" -> {
                mPrinterSetting.bartenderA = mPrinter
            }

            "pref_print_type_bartender_b" -> {
                mPrinterSetting.bartenderB = mPrinter
            }

            "pref_print_type_bartender_c" -> {
                mPrinterSetting.bartenderC = mPrinter
            }

            "pref_print_type_bartender_d" -> {
                mPrinterSetting.bartenderD = mPrinter
            }
        }
        preferencesHelper.putPrinterSetting(mPrinterSetting)
        preference.setSummary(summary)


    }

    /**
     * Here size arrives already converted, so it is stored unchanged and converted back only for
     * the summary. For example 560 shows as 80mm, and a typed 58, stored as 393, shows as 59mm.
     */
    override fun handlerChooseTypeLocalPrint(preference: Preference, summary: String, size: Int) {
        val mPrinter = Printer(PrintType.LOCAL_PRINT.value, size = size)
        val mPrinterSetting = preferencesHelper.getPrinterSetting()

        when (preference.key) {

            "pref_print_type_cashier" -> {
                mPrinterSetting.cashier = mPrinter
            }

            "pref_print_type_temp" -> {
                mPrinterSetting.temp = mPrinter
            }
            "pref_print_type_kitchen_a" -> {
                mPrinterSetting.kitchenA = mPrinter
            }

            "pref_print_type_kitchen_b" -> {
                mPrinterSetting.kitchenB = mPrinter
            }

            "pref_print_type_kitchen_c" -> {
                mPrinterSetting.kitchenC = mPrinter
            }

            "pref_print_type_kitchen_d" -> {
                mPrinterSetting.kitchenD = mPrinter
            }


            "pref_print_type_bartender_a" -> {
                mPrinterSetting.bartenderA = mPrinter
            }

            "pref_print_type_bartender_b" -> {
                mPrinterSetting.bartenderB = mPrinter
            }

            "pref_print_type_bartender_c" -> {
                mPrinterSetting.bartenderC = mPrinter
            }

            "pref_print_type_bartender_d" -> {
                mPrinterSetting.bartenderD = mPrinter
            }
        }
        preferencesHelper.putPrinterSetting(mPrinterSetting)
        preference.setSummary("$summary, size: ${convertFromDpiTomm(size)}")

    }


    /**
     * Saves the picked paired device by its hardware address, with the same size rule as the LAN
     * handler: values above 1000 are kept, others are converted. It writes without comparing
     * against the stored value. The summary is the device name and size, with the address after a
     * hash on a second line.
     */
    override fun handlerChooseTypeBluetoothPrintV1(preference: Preference, bluetoothDevice: BluetoothDevice, size: Int) {
        val mCheckedSize = size > 1000
        val mSize = if (mCheckedSize) size else convertFrommmToDpi(size)
        val value = if ( mCheckedSize) "${size / 100}x${size % 100}mm" else "${size}mm"
        val mPrinter = Printer(PrintType.BLUETOOTH_PRINT.value, bluetoothDevice.address, mSize)
        val mPrinterSetting = preferencesHelper.getPrinterSetting()
        val mSummary = "${bluetoothDevice.name}, size: $value"

        when (preference.key) {
            "pref_print_type_cashier" -> {
                mPrinterSetting.cashier = mPrinter
            }

            "pref_print_type_temp" -> {
                mPrinterSetting.temp = mPrinter
            }
            "pref_print_type_kitchen_a" -> {
                mPrinterSetting.kitchenA = mPrinter
            }

            "pref_print_type_kitchen_b" -> {
                mPrinterSetting.kitchenB = mPrinter
            }

            "pref_print_type_kitchen_c" -> {
                mPrinterSetting.kitchenC = mPrinter
            }

            "pref_print_type_kitchen_d" -> {
                mPrinterSetting.kitchenD = mPrinter
            }

            "pref_print_type_bartender_a" -> {
                mPrinterSetting.bartenderA = mPrinter
            }

            "pref_print_type_bartender_b" -> {
                mPrinterSetting.bartenderB = mPrinter
            }

            "pref_print_type_bartender_c" -> {
                mPrinterSetting.bartenderC = mPrinter
            }

            "pref_print_type_bartender_d" -> {
                mPrinterSetting.bartenderD = mPrinter
            }
        }
        preferencesHelper.putPrinterSetting(mPrinterSetting)
        preference.setSummary("$mSummary\n#${bluetoothDevice.address}")
    }

    /**
     * Saves the permitted USB device under its device name and stores the size unchanged. For the
     * summary, values above 3000 are shown raw and others are converted to millimetres; from
     * Lollipop on, the manufacturer name is added on a second line.
     */
    override fun handlerChooseTypeUSBPrint(preference: Preference, usbDevice: UsbDevice, size: Int) {
        val mPrinter = Printer(PrintType.USB_PRINT.value, usbDevice.deviceName, size)
        val mPrinterSetting = preferencesHelper.getPrinterSetting()
        // Example: 560 shows as 80mm, while a temp size of 5030 shows as 5030.
        val mSizeTemp = if(size > 3000 ) size else convertFromDpiTomm(size)
        val mSummary = "${usbDevice.deviceName}, size: $mSizeTemp"
        when (preference.key) {


            "pref_print_type_cashier" -> {
                mPrinterSetting.cashier = mPrinter
            }

            "pref_print_type_temp" -> {
                mPrinterSetting.temp = mPrinter
            }
            "pref_print_type_kitchen_a" -> {
                mPrinterSetting.kitchenA = mPrinter
            }
            "pref_print_type_kitchen_b" -> {
                mPrinterSetting.kitchenB = mPrinter
            }
            "pref_print_type_kitchen_c" -> {
                mPrinterSetting.kitchenC = mPrinter
            }
            "pref_print_type_kitchen_d" -> {
                mPrinterSetting.kitchenD = mPrinter
            }

            "pref_print_type_bartender_a" -> {
                mPrinterSetting.bartenderA = mPrinter
            }

            "pref_print_type_bartender_b" -> {
                mPrinterSetting.bartenderB = mPrinter
            }

            "pref_print_type_bartender_c" -> {
                mPrinterSetting.bartenderC = mPrinter
            }

            "pref_print_type_bartender_d" -> {
                mPrinterSetting.bartenderD = mPrinter
            }
        }
        preferencesHelper.putPrinterSetting(mPrinterSetting)
        preference.setSummary(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            "$mSummary\n#${usbDevice.manufacturerName}"
        } else mSummary)
    }


    /**
     * Only the Bluetooth enable request is handled. When the user turns Bluetooth on, the device
     * picker reopens for the preference and size kept by enableBluetoothIntent; a cancel leaves
     * the setting unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_ENABLE_BLUETOOTH -> if (resultCode == Activity.RESULT_OK) {
                currentPreferenceIntent?.let { showChooseBluetoothDevices(it, mCurrentSize) }
            }
        }
    }

    /**
     * Keeps the size and preference in fields because the answer arrives later, in
     * onActivityResult, then asks the system to enable Bluetooth.
     */
    override fun enableBluetoothIntent(preference: Preference, size: Int) {
        mCurrentSize = size
        currentPreferenceIntent = preference
        startActivityForResult(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), REQUEST_ENABLE_BLUETOOTH)
    }


    /**
     * Opens a two-choice currency dialog. The VND radio starts checked when the stored unit maps
     * to type 0, otherwise USD. Only the VND radio has a listener: checking it sets the pending
     * unit to đ, and unchecking it when USD is picked sets $. Confirming without touching the
     * radios saves the unit that was already stored.
     */
    override fun showCurrencyUnit() {
        val mCurrentType = when (preferencesHelper.getCurrencyUnit()) {
            "" -> 2
            "$" -> 1
            else -> 0

        }
        val dialog = (activity as BaseActivity).getBottomOrDialog().customView(R.layout.dialog_change_currency, null).cornerRadius(16f)
        val mImbCloseDialog: ImageButton = dialog.findViewById(vn.lordarel.cashierspos365.R.id.btn_Close_Dialog)
        val mRdVND: RadioButton = dialog.findViewById(R.id.rd_VND)
        val mRdUSD: RadioButton = dialog.findViewById(R.id.rd_USD)
        val mBtnConfirm: Button = dialog.findViewById(vn.lordarel.cashierspos365.R.id.btn_Apply)

        var mUnit: String = preferencesHelper.getCurrencyUnit()


        if (mCurrentType == 0) {
            mRdVND.isChecked = true
        } else {
            mRdUSD.isChecked = true
        }
        mImbCloseDialog.setOnClickListener { dialog.dismiss() }
        mRdVND.setOnCheckedChangeListener { buttonView, isChecked ->
            mUnit = if (isChecked) {
                "đ"
            } else {
                "$"
            }
        }
        mBtnConfirm.setOnClickListener {
            preferencesHelper.putCurrencyUnit(mUnit)
            mCurrencyUnit.setSummary(mUnit)
            dialog.dismiss()
        }
        (activity as MainActivity).setMaterialDialog(dialog)
        dialog.show()

    }


    /**
     * Reads a paper width in millimetres and passes the converted size to doAction. Input that
     * does not parse as an integer, empty text included, falls back to 385, which
     * convertFromDpiTomm shows as 58mm. Example: 80 passes 560.
     */
    override fun showInputNumberSize(preference: Preference, text: String, doAction: (Int) -> Unit) {
        (activity as MainActivity).showDialogInput(InputType.TYPE_CLASS_NUMBER, getString(R.string.thong_tin_cua_hang), getString(R.string.nhap_chieu_rong_kho_giay), "58..80", null, getString(R.string.dong_y), { input ->
            val mPaperSize = input.toString()
            try {
                val value = Integer.parseInt(mPaperSize)
                val mCurrentSize = convertFrommmToDpi(value)
                doAction(mCurrentSize)
            } catch (e: Exception) {
                val mCurrentSize = 385
                doAction(mCurrentSize)
            }
        })
    }

    /**
     * Passes the typed combined size unchanged, for example 5030. Empty input is ignored, and
     * doAction is not called.
     */
    override fun showInputTempSize(preference: Preference, text: String, doAction: (Int) -> Unit) {
        (activity as MainActivity).showDialogInput(
                InputType.TYPE_CLASS_NUMBER,
                getString(R.string.thong_tin_cua_hang), getString(R.string.nhap_kho_temp),

                "3630, 4030, 5030, 5036, 5040, 5840",
                null, getString(R.string.dong_y), { input ->
            val mInput = input.toString()
            if (mInput.isNotEmpty()) {
                doAction(mInput.toInt())
            }
        })
    }


    /**
     * Passes the typed card count as an Int. Empty input is dropped without calling doAction.
     */
    private fun showInputCardNumberCount(doAction: (Int) -> Unit) {
        (activity as MainActivity).showDialogInput(
                InputType.TYPE_CLASS_NUMBER,
                getString(R.string.cai_dat_the_cung),
                getString(R.string.nhap_so_luong_the),
                "00~99",
                null,
                getString(R.string.dong_y), { input ->
            val mInput = input.toString()
            if (mInput.isNotEmpty()) {
                doAction(mInput.toInt())
            }
        })
    }

    /**
     * Receives the USB permission result. When permission is granted and both the kept preference
     * and the device extra are present, it saves the device with the kept size; a denial or
     * missing data leaves the setting as it was. It stays registered from onActivityCreated until
     * onDestroy.
     */
    private val usbReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (ACTION_USB_PERMISSION == intent.action) {
                // Locks on the receiver object while it reads the kept fields.
                synchronized(this) {
                    val usbDevice = intent.getParcelableExtra<UsbDevice>(UsbManager.EXTRA_DEVICE)
                    val mPermission = intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false)
                    if (mPermission) {
                        currentPreferenceIntent?.let { preference: Preference ->
                            usbDevice?.let {
                                handlerChooseTypeUSBPrint(preference, it, mCurrentSize)
                            }
                        }

                    }
                }
            }
        }
    }


    /**
     * Created in onActivityCreated and passed to every USB permission request. Because it is
     * lateinit, using it before that point throws.
     */
    internal lateinit var mPermissionIntent: PendingIntent
    /**
     * Size kept for the pending USB or Bluetooth step, in whatever unit the caller passed. 385 is
     * only the starting value before any choice.
     */
    private var mCurrentSize = 385

    /**
     * Linear mapping from typed millimetres to the stored printer size, rounded to the nearest
     * whole number: 80 gives 560, 58 gives 393 and 57 gives 385.
     */
    private fun convertFrommmToDpi(input: Int): Int {
        return Math.round(input.times(7.60869565) - 48.69565217).toInt()

    }

    /**
     * The reverse mapping, used only for display, with mm appended: 560 gives 80mm, 385 gives 58mm
     * and 393 gives 59mm.
     */
    private fun convertFromDpiTomm(index: Int): String {
        return (Math.round(index.times(0.12571429) + 9.6)).toInt().toString() + "mm"
    }

    /**
     * Edits the VAT method and rate. Changing the method sends VATMethod to the server at once,
     * while the rate is sent only from the apply button. Each is saved to the session only after
     * the server reports success.
     */
    private fun showVatSetting() {

        val sessionSetting = preferencesHelper.getSessionSetting()
        val settings = sessionSetting.settings
        val dialog = (activity as BaseActivity).getBottomOrDialog(R.dimen.point_calculation_bottom_sheet)
                .customView(R.layout.popup_vat_setting, noVerticalPadding = true)

        dialog.view.findViewById<ImageView>(vn.lordarel.cashierspos365.R.id.imgRemove).setOnClickListener {
            dialog.dismiss()
        }
        dialog.view.findViewById<Button>(vn.lordarel.cashierspos365.R.id.btnClose).setOnClickListener {
            dialog.dismiss()
        }


        val mBtnApply = dialog.view.findViewById<Button>(vn.lordarel.cashierspos365.R.id.btnApply)
        val mEdtValueVat = dialog.view.findViewById<EditText>(R.id.edtValue)

        val mRadioGroup = dialog.view.findViewById<RadioGroup>(R.id.rgMethod)

        // Stored methods map to radios as 0 total invoice, 1 each product and 2 price includes
        // VAT; any other value shows as 0. The rate field is editable only for method 0.
        val indexCheck = when (settings.VATMethod) {
            2 -> R.id.radioPriceIncludeVat
            1 -> R.id.radioForEachProduct
            else -> R.id.radioForTotalInvoice
        }
        mRadioGroup.check(indexCheck)
        var previousMethodChecked = mRadioGroup.checkedRadioButtonId
        mEdtValueVat.setEnabled(settings.VATMethod == 0)
        // previousMethodChecked holds the last confirmed method. On failure the group is checked
        // back to it, which fires this listener again; the early return for an unchanged id stops
        // that from sending another request.
        mRadioGroup.setOnCheckedChangeListener { _, checkedId ->
            if (checkedId == previousMethodChecked) {
                return@setOnCheckedChangeListener
            }
            val method = when (checkedId) {
                R.id.radioForEachProduct -> 1
                R.id.radioPriceIncludeVat -> 2
                else -> 0
            }
            val dataUpdateConfig = SendInformationQRCode("VATMethod", method)

            rootActivity.presenter.updateSingleFeatureConfiguration(dataUpdateConfig) {
                if (it) {
                    settings.VATMethod = method
                    sessionSetting.settings = settings
                    preferencesHelper.putSessionSetting(sessionSetting)
                    mEdtValueVat.setEnabled(settings.VATMethod == 0)
                    previousMethodChecked = checkedId;
                } else {
                    mRadioGroup.check(previousMethodChecked)
                    rootActivity.showMessage(getString(R.string.update_settings_wrong))
                }
            }
        }


        mEdtValueVat.setText(numberFormat(settings.vat))


        // The rate is sent as the Int from convertToInt and stored as a Double. On failure the
        // dialog stays open and an error message is shown.
        mBtnApply.setOnClickListener {
            val value = convertToInt(mEdtValueVat.text)
            val dataUpdateConfig = SendInformationQRCode("VAT", value)
            rootActivity.presenter.updateSingleFeatureConfiguration(dataUpdateConfig) {
                if (it) {
                    settings.vat = value.toDouble()
                    mVAT.setSummary("${numberFormat(settings.vat)}%")
                    sessionSetting.settings = settings
                    preferencesHelper.putSessionSetting(sessionSetting)
                    dialog.dismiss()
                } else {
                    rootActivity.showMessage(getString(R.string.update_settings_wrong))
                }
            }
        }

        (activity as BaseActivity).setMaterialDialog(dialog)
        (activity as BaseActivity).getMaterialDialog()?.show()
    }



    /**
     * Edits how much one point is worth. The NumberTextWatcher on the field re-enables Apply
     * through its callback. The value is sent as PointToValue, and the session and summary are
     * updated only on success; otherwise the dialog stays open with an error message.
     */
    private fun showChoosePointRedeem() {
        val sessionSetting = preferencesHelper.getSessionSetting()
        val settings = sessionSetting.settings

        val dialog = (activity as BaseActivity).getBottomOrDialog(R.dimen.point_calculation_bottom_sheet)
                .customView(R.layout.popup_point_redeem, noVerticalPadding = true)


        dialog.view.findViewById<ImageView>(vn.lordarel.cashierspos365.R.id.imgRemove).setOnClickListener {
            dialog.dismiss()
        }

        val mBtnApply: Button = dialog.view.findViewById(vn.lordarel.cashierspos365.R.id.btnApply)
        val mEdtPointRedeem: EditText = dialog.view.findViewById(R.id.edtPointRedeem)
        mEdtPointRedeem.setText(numberFormat(settings.pointToValue))
        val mEdtMaxTextWatcher = NumberTextWatcher(mEdtPointRedeem) { mBtnApply.isEnabled = true }
        mEdtPointRedeem.addTextChangedListener(mEdtMaxTextWatcher)


        mBtnApply.setOnClickListener {
            val value = convertToFloat(mEdtPointRedeem.text)
            val dataUpdateConfig = SendInformationQRCode("PointToValue", value)
            rootActivity.presenter.updateSingleFeatureConfiguration(dataUpdateConfig) {
                if (it) {
                    settings.pointToValue = value
                    mPointRedeem.setSummary("${resources.getString(R.string.su_dung_1_diem)} ${numberFormat(settings.pointToValue)} ${preferencesHelper.getCurrencyUnit()}")
                    sessionSetting.settings = settings
                    preferencesHelper.putSessionSetting(sessionSetting)
                    dialog.dismiss()
                } else {
                    rootActivity.showMessage(getString(R.string.update_settings_wrong))
                }
            }
        }

        (activity as BaseActivity).setMaterialDialog(dialog)
        (activity as BaseActivity).getMaterialDialog()?.show()
    }


    /**
     * Edits the spending value per point and the two discount exclusions. The three settings go
     * out as separate requests, each started only after the previous one succeeds, and the session
     * is updated only after all three succeed. If the second or third fails, the error is shown,
     * the values already sent stay on the server and the local copy is unchanged.
     */
    private fun showChoosePointCalculation() {
        val sessionSetting = preferencesHelper.getSessionSetting()
        val settings = sessionSetting.settings

        val dialog = (activity as BaseActivity).getBottomOrDialog(R.dimen.point_calculation_bottom_sheet)
                .customView(R.layout.popup_point_calculation, noVerticalPadding = true)


        dialog.view.findViewById<ImageView>(vn.lordarel.cashierspos365.R.id.imgRemove).setOnClickListener {
            dialog.dismiss()
        }
        val mBtnApply: Button = dialog.view.findViewById(vn.lordarel.cashierspos365.R.id.btnSave)
        val mEdtPointCalculation: EditText = dialog.view.findViewById(R.id.edtPointCalculation)
        val mSwitchExcludeOrderDiscount: SwitchCompat = dialog.view.findViewById(R.id.switchExcludeOrderDiscount)
        val mSwitchExcludeProductDiscount: SwitchCompat = dialog.view.findViewById(R.id.switchExcludeProductDiscount)

        mSwitchExcludeOrderDiscount.setChecked(settings.excludeOrderDiscount)
        mSwitchExcludeProductDiscount.setChecked(settings.excludeProductDiscount)

        mEdtPointCalculation.setText(numberFormat(settings.valueToPoint))


        val mEdtMaxTextWatcher = NumberTextWatcher(mEdtPointCalculation) { mBtnApply.isEnabled = true }

        mEdtPointCalculation.addTextChangedListener(mEdtMaxTextWatcher)


        mBtnApply.setOnClickListener {
            val valueToPoint = convertToDouble(mEdtPointCalculation.text)
            val dataUpdateConfig = SendInformationQRCode("ValueToPoint", valueToPoint)
            val excludeOrderDiscount = mSwitchExcludeOrderDiscount.isChecked
            val dataUpdateConfig1 = SendInformationQRCode("ExcludeOrderDiscount", excludeOrderDiscount)
            val excludeProductDiscount = mSwitchExcludeProductDiscount.isChecked
            val dataUpdateConfig2 = SendInformationQRCode("ExcludeProductDiscount", excludeProductDiscount)



            rootActivity.presenter.updateSingleFeatureConfiguration(dataUpdateConfig) {
                if (it) {
                    rootActivity.presenter.updateSingleFeatureConfiguration(dataUpdateConfig1) {
                        if (it) {
                            rootActivity.presenter.updateSingleFeatureConfiguration(dataUpdateConfig2) {
                                if (it) {
                                    settings.valueToPoint = valueToPoint
                                    mPointCalculation.setSummary("${numberFormat(settings.valueToPoint)} ${preferencesHelper.getCurrencyUnit()} ${resources.getString(R.string.quy_doi_thanh_1_diem)}")

                                    settings.excludeOrderDiscount = excludeOrderDiscount
                                    settings.excludeProductDiscount = excludeProductDiscount

                                    sessionSetting.settings = settings
                                    preferencesHelper.putSessionSetting(sessionSetting)
                                    dialog.dismiss()
                                } else {
                                    rootActivity.showMessage(getString(R.string.update_settings_wrong))
                                }
                            }

                        } else {
                            rootActivity.showMessage(getString(R.string.update_settings_wrong))
                        }
                    }

                } else {
                    rootActivity.showMessage(getString(R.string.update_settings_wrong))
                }
            }
        }

        (activity as BaseActivity).setMaterialDialog(dialog)
        (activity as BaseActivity).getMaterialDialog()?.show()
    }
    /**
     * TYPE_PRINT and TYPE_SYNC_GATEWAY select the message in showInputDialog, and
     * REQUEST_ENABLE_BLUETOOTH links enableBluetoothIntent to onActivityResult.
     * ACTION_USB_PERMISSION is used both for the PendingIntent and for the receiver filter, so
     * both must use the same string.
     */
    companion object {
        const val TYPE_PRINT = 10
        const val TYPE_SYNC_GATEWAY = 11
        const val REQUEST_ENABLE_BLUETOOTH = 172
        const val ACTION_USB_PERMISSION = "com.android.example.USB_PERMISSION"
    }
}
