/*
 * Builds the settings screen from the preferences XML, then, each time the fragment starts, shows,
 * hides, retitles and enables entries. It decides this from the screen type handled by
 * DataManager, from whether the user is an admin or the screen was opened by support, from the SDK
 * level and from whether the app is online. Summaries come from PreferencesHelper and from
 * formatting helpers on SettingActivity. onPreferenceTreeClick sends most clicks to dialogs or
 * screens on SettingActivity, whose callbacks save the new value and refresh the matching summary.
 * Injection in onActivityCreated has to happen before onStart, because initData and click handling
 * both use the injected helpers.
 */
package vn.lordarel.cashiers.ui.setting.fragment.overall

import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle

import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager
import androidx.preference.SwitchPreferenceCompat

import javax.inject.Inject

import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.SendInformationQRCode
import vn.lordarel.cashiers.data.model.Session
import vn.lordarel.cashiers.data.model.Settings
import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.ui.setting.SettingActivity
import vn.lordarel.cashiers.util.extension.numberFormat

class SettingForPhoneFragment : PreferenceFragmentCompat(), SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Injected in onActivityCreated, so it must not be touched from onCreatePreferences, which
     * runs earlier in the fragment lifecycle.
     */
    @Inject
    lateinit var dataManager: DataManager

    /**
     * Assigned only inside the QR switch callback in onPreferenceTreeClick, from a fresh read of
     * the session setting, and then saved back.
     */
    private lateinit var mSession: Session

    /**
     * The settings object inside mSession; its qrCodeEnable flag is changed in place before the
     * whole session is saved again.
     */
    private lateinit var mSettings: Settings

    @Inject
    lateinit var preferencesHelper: PreferencesHelper

    /**
     * Set in onActivityCreated from the hosting activity, so the fragment works only when hosted
     * by SettingActivity; the cast fails for any other host.
     */
    lateinit var rootActivity: SettingActivity

    /**
     * Read once, on first access, and then cached for this fragment instance, so later changes to
     * the session setting do not change which invoice entry visibility initData applies.
     */
    val applyInvoiceService:Boolean by lazy {
        preferencesHelper.getSessionSetting().settings.applyInvoiceService
    }

    /**
     * Each lazy lookup below runs on first access and then keeps the same Preference object. First
     * access must come after onCreatePreferences has inflated the XML, otherwise the key is not
     * found.
     */
    private val mSyncGatewayPref by lazy {
        findPreference("pref_type_sync_gateway")
    }

    /**
     * Uses the same key as printerCashier in initData, so both refer to one Preference: initData
     * sets its title in the screen-type blocks and its summary at the end.
     */
    private val mPrintWifiPref by lazy {
        findPreference("pref_print_type_cashier")
    }

    private val mPrintCookPrefA by lazy {
        findPreference("pref_print_type_kitchen_a")
    }

    private val mPrintCookPrefB by lazy {
        findPreference("pref_print_type_kitchen_b")
    }

    private val mPrintCookPrefC by lazy {
        findPreference("pref_print_type_kitchen_c")
    }

    private val mPrintCookPrefD by lazy {
        findPreference("pref_print_type_kitchen_d")
    }


    private val mPrintMixingDeskPrefA by lazy {
        findPreference("pref_print_type_bartender_a")
    }

    private val mPrintMixingDeskPrefB by lazy {
        findPreference("pref_print_type_bartender_b")
    }

    private val mPrintMixingDeskPrefC by lazy {
        findPreference("pref_print_type_bartender_c")
    }

    private val mPrintMixingDeskPrefD by lazy {
        findPreference("pref_print_type_bartender_d")
    }

    /**
     * Same key as printTypeTemp in initData: the second screen-type block hides this entry, and
     * the summary is filled from printerSetting.temp.
     */
    private val mPrintTemp by lazy {
        findPreference("pref_print_type_temp")
    }

    /**
     * Not private, unlike most lookups here; its summary is set from the stored currency unit in
     * initData and from the showCurrencyUnit callback after a click.
     */
    val mCurrencyUnit by lazy {
        findPreference("pref_currency_unit")
    }


    private val mAllowPrintPreview by lazy {
        findPreference("pref_print_allow_print_preview")
    }


    private val mStockControlWhenSelling by lazy {
        findPreference("pref_stock_control_when_selling")
    }
    private val mAllowChangePrice by lazy {
        findPreference("pref_allow_change_price")
    }
    private val mAllowChangeSubTotal by lazy {
        findPreference("pref_allow_change_sub_total")
    }

    /**
     * Its summary shows the stored card number count formatted by numberFormat, both on start and
     * after the input dialog returns a new value.
     */
    val mCardNumberCount by lazy {
        findPreference("pref_card_number_count")
    }

    private val  videoQuality by lazy {
        findPreference("pref_video_quality")
    }


    /**
     * Summary text comes from SettingActivity.initDataVatMethod on start and from the
     * showVatSetting callback after a click.
     */
    val mVAT by lazy {
        findPreference("pref_vat")
    }

    /**
     * The cast to SwitchPreferenceCompat lets click handling read and reset isChecked; a
     * ClassCastException is thrown on first access if the XML declares another preference type
     * under this key.
     */
    private val mActiveQRCode by lazy {
        findPreference("pref_active_vnpay_qr") as SwitchPreferenceCompat
    }

    private val mConnectPOS by lazy {
        findPreference("pref_connect_pos") as SwitchPreferenceCompat
    }

    private val mPrintBeforePayment by lazy {
        findPreference("pref_print_before_successful_payment_vnpay") as SwitchPreferenceCompat
    }


    /**
     * Runs during fragment creation, before injection; it only inflates the preference XML and
     * sets up the backing store.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // The file name has to be set before inflation so that every preference in the XML reads
        // and writes this shared preferences file instead of the default one.
        preferenceManager.sharedPreferencesName = "android_boilerplate_pref_file"
        addPreferencesFromResource(R.xml.preferences)
        // With readAgain set to false, the XML defaults are written only once; values the user has
        // already changed stay as they are.
        PreferenceManager.setDefaultValues(context, preferenceManager.sharedPreferencesName, preferenceManager.sharedPreferencesMode, R.xml.preferences, false)
    }

    /**
     * Injection happens here rather than in onCreatePreferences; onStart, which calls initData,
     * follows this in the lifecycle, so the injected fields are ready by then.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        rootActivity = activity as SettingActivity
        rootActivity.activityComponent.inject(this)
    }

    /**
     * Calling initData on every start refreshes visibility and summaries whenever the user comes
     * back from a dialog activity or another screen.
     */
    override fun onStart() {
        super.onStart()
        initData()
    }

    /**
     * Everything here is recomputed from stored state on each call, so calling it repeatedly gives
     * the same result for the same stored values.
     */
    private fun initData() {
        val admin = preferencesHelper.getSessionSetting().currentUser.isAdmin

        // Support access or admin rights are enough on their own: for example, a non-admin user on
        // a screen opened by support gets true, and so sees the admin-only entries in the first
        // block and in the calls below.
        val isSupportOrAdmin = rootActivity.isCallBySupport() || admin


        // Only the first and third blocks use this: it decides whether the kitchen and bartender
        // printer entries are shown and whether print-kitchen-after-save is visible.
        val screenRestaurant = dataManager.isScreenRestaurant()

        val syncGatewayCategory = findPreference("pref_sync_gateway")

        val layoutNotification = findPreference("pref_notifications")

        val layoutPayment = findPreference("pref_payment")

        val layoutInvoice = findPreference("pref_invoice")

        val notificationsPay = findPreference("pref_notifications_pay")

        val receiveMessage = findPreference("pref_receive_message_from_server")

        val printerCashier = findPreference("pref_print_type_cashier")



        val allowChangeNameProduct = findPreference("pref_allow_change_name_product")


        val openCashBoxAfterPay = findPreference("pref_open_cash_box_after_pay")
        val receiveDataFromOtherCashiers = findPreference("pref_receive_data_from_other_cashiers")
        val autoPrintCook = findPreference("pref_auto_print_cook")
        val autoPrintTempFromServed = findPreference("pref_auto_print_temp_from_served")

        val printAfterPay = findPreference("pref_print_after_pay")
        val printTwoForInvoice = findPreference("pref_print_two_for_invoice")
        val printTwoForCook = findPreference("pref_print_two_for_cook")
        val printTempFirstPay = findPreference("pref_print_temp_first_pay")

        val printKitchenAfterSave = findPreference("pref_print_kitchen_after_save")

        val printCookSeparateMenu = findPreference("pref_print_cook_separate_menu")

        val showNavigationBar = findPreference("pref_show_navigation_bar")


        val printTemp = findPreference("pref_print_temp")

        val printTypeTemp = findPreference("pref_print_type_temp")

        val printHtml = findPreference("pref_print_html")



        // DataManager receives three blocks of visibility rules and decides which one runs. This
        // fragment only supplies the rules for each screen type.
        dataManager.handlerTypeScreen({
            syncGatewayCategory.let {
                it.isVisible =false
            }
            layoutNotification.let {
                it.isVisible = true
            }
            layoutPayment.let {
                it.isVisible = true
            }
            layoutInvoice.let {
                it.isVisible = applyInvoiceService
            }
            // Same Preference as mPrintWifiPref; the title changes with the screen type, while the
            // summary is filled later from printerSetting.cashier.
            printerCashier.let {
                it.title = getString(R.string.may_in_thu_ngan)
                it.isVisible = true
            }
            // Shows or hides all eight kitchen and bartender printer entries together, following
            // whether the screen is a restaurant screen.
            showPrintCook(screenRestaurant)

            allowChangeNameProduct.let {
                it.isVisible = isSupportOrAdmin
            }

            openCashBoxAfterPay.let {
                it.isVisible = isSupportOrAdmin
            }
            mCardNumberCount.let {
                it.isVisible = isSupportOrAdmin
            }

            receiveDataFromOtherCashiers.let {
                it.isVisible = isSupportOrAdmin
            }

            mVAT.let {
                it.isVisible = isSupportOrAdmin
            }

            mCurrencyUnit.let {
                it.isVisible = isSupportOrAdmin
            }


            autoPrintCook.let {
                it.isVisible = true
            }

            autoPrintTempFromServed.let {
                it.isVisible = true
            }

            printAfterPay.let {
                it.isVisible = true
            }
            printTwoForInvoice.let {
                it.isVisible = true
            }
            printTwoForCook.let {
                it.isVisible = true
            }
            printTempFirstPay.let {
                it.isVisible = true
            }
            printCookSeparateMenu.let {
                it.isVisible = isSupportOrAdmin
            }
            // Needs both conditions: an admin on a non-restaurant screen still gets false here, so
            // the entry stays hidden.
            printKitchenAfterSave.let {
                it.isVisible =isSupportOrAdmin && screenRestaurant
            }

            // Passes the two-screen flag on to SettingActivity, which handles the video quality
            // entry itself.
            rootActivity.showVideoQuality(preferencesHelper.getUseTwoScreen())
        }, {
            syncGatewayCategory.let {
                it.isVisible =true
            }
            layoutNotification.let {
                it.isVisible = false
            }
            layoutPayment.let {
                it.isVisible = false
            }
            layoutInvoice.let {
                it.isVisible = false
            }

            notificationsPay.let {
                it.isVisible = false
            }

            receiveMessage.let {
                it.isVisible = false
            }

            printerCashier.let {
                it.title = getString(R.string.may_in_tam_tinh)
                it.isVisible = true
            }

            // Passes false no matter what screenRestaurant is, so no kitchen or bartender printer
            // entries appear on this screen type.
            showPrintCook(false)

            printTemp.let {
                it.isVisible = false
            }
            printTypeTemp.let {
                it.isVisible = false
            }



            autoPrintCook.let {
                it.isVisible = false
            }

            autoPrintTempFromServed.let {
                it.isVisible = false
            }

            printAfterPay.let {
                it.isVisible = false
            }
            printTwoForInvoice.let {
                it.isVisible = false
            }
            printTwoForCook.let {
                it.isVisible = false
            }
            printTempFirstPay.let {
                it.isVisible = false
            }

            printCookSeparateMenu.let {
                it.isVisible = false
            }
            printKitchenAfterSave.let {
                it.isVisible = false
            }

            allowChangeNameProduct.let {
                it.isVisible = false
            }

            openCashBoxAfterPay.let {
                it.isVisible = false
            }

            mCardNumberCount.let {
                it.isVisible = false
            }

            receiveDataFromOtherCashiers.let {
                it.isVisible = false
            }

            mVAT.let {
                it.isVisible = false
            }
            mCardNumberCount.let {
                it.isVisible = false
            }
            printHtml.let {
                it.title = getString(R.string.thiet_lap_mau_in_tam_tinh)
            }
        }, {
            syncGatewayCategory.let {
                it.isVisible =false
            }
            layoutNotification.let {
                it.isVisible = true
            }
            layoutPayment.let {
                it.isVisible = true
            }
            layoutInvoice.let {
                it.isVisible = true
            }

            notificationsPay.let {
                // Swaps the row layout of the pay notification entry for this screen type only;
                // the other blocks leave its layout as the XML defines it.
                it.setLayoutResource(R.layout.layout_pref_switch_single)
                it.isVisible = true
            }

            receiveMessage.let {
                it.isVisible = false
            }

            printerCashier.let {
                it.title = getString(R.string.may_in_thu_ngan)
                it.isVisible = true
            }
            showPrintCook(screenRestaurant)

            autoPrintCook.let {
                it.isVisible = false
            }

            autoPrintTempFromServed.let {
                it.isVisible = false
            }

            printAfterPay.let {
                it.isVisible = true
            }
            printTwoForInvoice.let {
                it.isVisible = true
            }
            printTwoForCook.let {
                it.isVisible = true
            }
            printTempFirstPay.let {
                it.isVisible = false
            }

            printKitchenAfterSave.let {
                // Unlike the first block, no admin check applies here: on a restaurant screen
                // every user sees this entry.
                it.isVisible =screenRestaurant
            }

            allowChangeNameProduct.let {
                it.isVisible = true
            }

            openCashBoxAfterPay.let {
                it.isVisible = true
            }
            mCardNumberCount.let {
                it.isVisible = false
            }

            receiveDataFromOtherCashiers.let {
                it.isVisible = false
            }

            mVAT.let {
                it.isVisible = false
            }
            mCardNumberCount.let {
                it.isVisible = false
            }


        })

        // Runs after the screen-type block, so on SDK levels below KITKAT the navigation bar entry
        // ends up hidden whatever that block set.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT){
            showNavigationBar.setVisible(false)
        }



        /*
        * Liên quan đến support và admin mới dùng
        * */
        mAllowPrintPreview.setVisible(isSupportOrAdmin)
        // These four entries are shown only for support or admin users, whatever the screen type;
        // the online check below only changes whether they are enabled.
        mStockControlWhenSelling.setVisible(isSupportOrAdmin)
        mAllowChangePrice.setVisible(isSupportOrAdmin)
        mAllowChangeSubTotal.setVisible(isSupportOrAdmin)


        // Summaries are filled after the visibility rules and are set even for entries that were
        // just hidden, so they are correct if the entry becomes visible later.
        mCardNumberCount.summary = numberFormat(preferencesHelper.getCardNumberCount())
        mCurrencyUnit.summary =  preferencesHelper.getCurrencyUnit()
        mVAT.summary = rootActivity.initDataVatMethod()



        // Online state is checked only when initData runs, so going offline while this screen is
        // showing leaves the four entries enabled until the next onStart.
        if ((this.rootActivity.application as CashierApplication).isOnline()) {
            mAllowPrintPreview.let { it.isEnabled = true }
            mStockControlWhenSelling.let { it.isEnabled = true }
            mAllowChangePrice.let { it.isEnabled = true }
            mAllowChangeSubTotal.let { it.isEnabled = true }
        } else {
            mAllowPrintPreview.let { it.isEnabled = false }
            mStockControlWhenSelling.let { it.isEnabled = false }
            mAllowChangePrice.let { it.isEnabled = false }
            mAllowChangeSubTotal.let { it.isEnabled = false }
            // Shown on every offline start, after the four entries have been disabled.
            this.rootActivity.showMessageCheckInternet()
        }

        // Shows the stored sync gateway address, the same value the gateway input dialog compares
        // against when it saves.
        mSyncGatewayPref.summary = preferencesHelper.getTypeSyncGateway()

        // One printer setting snapshot fills every printer summary; SettingActivity turns each
        // stored type into display text, using a separate mapping for the temp printer.
        preferencesHelper.getPrinterSetting().also { printerSetting ->
            mPrintWifiPref.summary = rootActivity.initDataPrintType(printerSetting.cashier)

            mPrintCookPrefA.summary = rootActivity.initDataPrintType(printerSetting.kitchenA)
            mPrintCookPrefB.summary = rootActivity.initDataPrintType(printerSetting.kitchenB)
            mPrintCookPrefC.summary = rootActivity.initDataPrintType(printerSetting.kitchenC)
            mPrintCookPrefD.summary = rootActivity.initDataPrintType(printerSetting.kitchenD)


            mPrintMixingDeskPrefA.summary = rootActivity.initDataPrintType(printerSetting.bartenderA)
            mPrintMixingDeskPrefB.summary = rootActivity.initDataPrintType(printerSetting.bartenderB)
            mPrintMixingDeskPrefC.summary = rootActivity.initDataPrintType(printerSetting.bartenderC)
            mPrintMixingDeskPrefD.summary = rootActivity.initDataPrintType(printerSetting.bartenderD)

            mPrintTemp.summary = rootActivity.initDataPrintTempType(printerSetting.temp)
        }
    }

    /**
     * Called from the screen-type blocks with either screenRestaurant or false. It sets all eight
     * kitchen and bartender entries the same way, so they are never shown or hidden separately.
     */
    internal fun showPrintCook(isShow: Boolean) {
        mPrintCookPrefA.isVisible = isShow
        mPrintCookPrefB.isVisible = isShow
        mPrintCookPrefC.isVisible = isShow
        mPrintCookPrefD.isVisible = isShow

        mPrintMixingDeskPrefA.isVisible = isShow
        mPrintMixingDeskPrefB.isVisible = isShow
        mPrintMixingDeskPrefC.isVisible = isShow
        mPrintMixingDeskPrefD.isVisible = isShow
    }


    /**
     * Returning true marks the click as handled and skips the default handling; keys not matched
     * below fall through to super.
     */
    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        // Read once per click; the printer cases use it to preselect the saved type in their
        // chooser dialog.
        val pref_print = preferencesHelper.getPrinterSetting()
        when (preference.key) {
            "pref_print_temp" -> {
                rootActivity?.also {
                    it.goTempActivity()
                }
                return true
            }

            "pref_print_html" -> {
                rootActivity?.also {
                    // Because also is inline, this return false leaves onPreferenceTreeClick
                    // itself: without permission, a toast is shown and goHtmlActivity is never
                    // reached.
                    if (!it.isUpdatePermission()) {
                        rootActivity.showToast(getString(R.string.thong_bao_khong_co_quyen_su_dung), isLong = false, type = 4)
                        return false
                    }
                    it.goHtmlActivity()
                }
                return true
            }


            "pref_type_sync_gateway" -> {
                val title = getString(R.string.dia_chi_IP_may_thu_ngan)
                val type = 11
                val currentAddress = preferencesHelper.getTypeSyncGateway()
                // The dialog callback saves the address only when it differs from the current one;
                // for example, confirming the same address writes nothing and leaves the summary
                // unchanged.
                rootActivity.showInputDialog(preference, title, type, currentAddress) { address ->
                    if (address != currentAddress) {
                        dataManager.putTypeSyncGateway(address)
                        preference.summary = address
                    }
                }
                return true
            }

            "pref_print_type_cashier" -> {
                // Turns the saved cashier printer type into a list position, so the chooser opens
                // with the current choice selected.
                val index = rootActivity.getIndexTypePrint(pref_print.cashier)
                val title = getString(R.string.may_in_thu_ngan)
                rootActivity.showChooseTypePrint(preference, index, title)
                return true
            }

            "pref_print_type_bartender_a" -> {
                val index = rootActivity.getIndexTypePrint(pref_print.bartenderA)
                val title = getString(R.string.may_in_bao_pha_che_A)
                rootActivity.showChooseTypePrint(preference, index, title)
                return true
            }


            "pref_print_type_bartender_b" -> {
                val index = rootActivity.getIndexTypePrint(pref_print.bartenderB)
                val title = getString(R.string.may_in_bao_pha_che_B)
                rootActivity.showChooseTypePrint(preference, index, title)
                return true
            }

            "pref_print_type_bartender_c" -> {
                val index = rootActivity.getIndexTypePrint(pref_print.bartenderC)
                val title = getString(R.string.may_in_bao_pha_che_C)
                rootActivity.showChooseTypePrint(preference, index, title)
                return true
            }

            "pref_print_type_bartender_d" -> {
                val index = rootActivity.getIndexTypePrint(pref_print.bartenderD)
                val title = getString(R.string.may_in_bao_pha_che_D)
                rootActivity.showChooseTypePrint(preference, index, title)
                return true
            }


            "pref_print_type_kitchen_a" -> {
                val index = rootActivity.getIndexTypePrint(pref_print.kitchenA)
                val title = getString(R.string.may_in_bao_bep_A)
                rootActivity.showChooseTypePrint(preference, index, title)
                return true
            }


            "pref_print_type_kitchen_b" -> {
                val index = rootActivity.getIndexTypePrint(pref_print.kitchenB)
                val title = getString(R.string.may_in_bao_bep_B)
                rootActivity.showChooseTypePrint(preference, index, title)
                return true
            }

            "pref_print_type_kitchen_c" -> {
                val index = rootActivity.getIndexTypePrint(pref_print.kitchenC)
                val title = getString(R.string.may_in_bao_bep_C)
                rootActivity.showChooseTypePrint(preference, index, title)
                return true
            }

            "pref_print_type_kitchen_d" -> {
                val index = rootActivity.getIndexTypePrint(pref_print.kitchenD)
                val title = getString(R.string.may_in_bao_bep_D)
                rootActivity.showChooseTypePrint(preference, index, title)
                return true
            }

            "pref_print_type_temp"-> {
                // The temp printer uses its own index lookup and dialog, matching the separate
                // summary mapping used in initData.
                val index = rootActivity.getIndexTypePrintTemp(pref_print.temp)

                rootActivity.showChooseTypeTempPrint(preference, index)
                return true
            }

            "pref_card_number_count" -> {

                // After a value is entered, the summary is updated first and the count is then
                // saved.
                rootActivity.showInputCardNumberCount {
                  mCardNumberCount.summary = numberFormat(it)
                    preferencesHelper.putCardNumberCount(it)

                }
                return true
            }

            "pref_print_information" -> {
                rootActivity.also {
                    it.showInputInformationDialog()
                }
                return true
            }


            "pref_currency_unit" -> {
                rootActivity.showCurrencyUnit {
                    mCurrencyUnit.summary = it
                }
                return true
            }

            "pref_video_quality" -> {
                rootActivity.showVideoQuality {
                    videoQuality.summary = it
                }
                return true
            }

            "pref_vat"->{
                rootActivity.showVatSetting {
                    mVAT.summary = it
                }
                return true
            }

            "pref_invoice"->{
                fragmentManager?.beginTransaction()?.hide(this)
                getParent().goToSetupInvoiceFragment(true)
                return true
            }

            "pref_connect_pos"->{
                // A switch flips its checked state before this callback runs, so isChecked already
                // holds the new value that is saved here.
                preferencesHelper.putConnectPOS(mConnectPOS.isChecked)
                return true
            }

            "pref_active_license"->{
                if ("vn.lordarel.cashierspos365" == "com.vnpt.posio365"){
                    showDialogActiveLicense()
                }else{
                    rootActivity.goToActiveLicenseActivity()
                }
                return true
            }

            "pref_payment"->{
                fragmentManager?.beginTransaction()?.hide(this)
                getParent().goToSetupVnPayPaymentFragment(true)
                return true
            }

            "pref_active_vnpay_qr"->{
                // Captures the new switch state, since it has already flipped, before sending it
                // to the server.
                val state = mActiveQRCode.isChecked
                val sendInformationQRCode = SendInformationQRCode("QrCodeEnable",state)
                // Sends the single feature flag through the activity presenter. On success the
                // session is read fresh, its qrCodeEnable is set and the session is saved. On
                // failure the switch goes back, so turning it on and then failing leaves it off.
                rootActivity.presenter.updateSingleFeatureConfiguration(sendInformationQRCode){
                    if (it){
                        mSession = preferencesHelper.sessionSetting
                        mSettings = mSession.settings
                        mSettings.qrCodeEnable = state
                        preferencesHelper.putSessionSetting(mSession)
                    }else{
                        mActiveQRCode.isChecked = !state
                    }
                }
                return true
            }

            "pref_categories_direction" -> {
                rootActivity.goToCashierSettingActivity()
                return true
            }

            "pref_print_before_successful_payment_vnpay"->{
                // Saves the switch's new checked state, which was flipped before this callback
                // ran.
                preferencesHelper.putPrintBeforeSuccessfulPaymentVNPAY(mPrintBeforePayment.isChecked)
                return true
            }
        }

        return super.onPreferenceTreeClick(preference)
    }


    /**
     * Hands every change in the preference file to SettingActivity; this happens only between
     * onResume and onPause, while the listener is registered.
     */
    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        rootActivity.onSharedPreferenceChanged(sharedPreferences,key)
    }


    override fun onResume() {
        super.onResume()
        // Registered on resume and removed on pause, so changes made while the fragment is in the
        // background are not forwarded to the activity.
        preferenceScreen.sharedPreferences
                .registerOnSharedPreferenceChangeListener(this)
    }

    override fun onPause() {
        super.onPause()
        preferenceScreen.sharedPreferences
                .unregisterOnSharedPreferenceChangeListener(this)
    }

    /**
     * Reads the host activity at call time instead of using the stored rootActivity; both refer to
     * the same SettingActivity.
     */
    private fun getParent(): SettingActivity {
        return activity as SettingActivity
    }

    /**
     * Shows the license notice through the ActivityView interface, with title, message and button
     * given as string resources.
     */
    private fun showDialogActiveLicense() {
        (rootActivity as ActivityView).showDialogBasic(
            R.string.thong_bao,
            R.string.kich_hoa_ban_quyen_posio,
            false,
            R.string.dong
        )
    }

}
