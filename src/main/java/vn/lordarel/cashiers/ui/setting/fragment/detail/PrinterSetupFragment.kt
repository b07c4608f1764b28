/*
 * Builds the printer setup screen in the same shared-preferences file as the notification screen.
 * `initData` then shows, hides or retitles print options based on the `handlerTypeScreen` branch,
 * the user's admin flag, the activity's support-call check and `dataManager.isScreenRestaurant`.
 * Clicks on three keys call into `SettingActivity` instead of using default handling, and all
 * other clicks go to the superclass. `dataManager` and `preferencesHelper` are injected in
 * `onActivityCreated` before `initData` runs. Preference changes reach the activity only between
 * `onResume` and `onPause`.
 */
package vn.lordarel.cashiers.ui.setting.fragment.detail

import android.content.SharedPreferences
import android.os.Bundle
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager
import javax.inject.Inject
import vn.lordarel.cashiers.CashierApplication
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.ui.setting.SettingActivity

class PrinterSetupFragment : PreferenceFragmentCompat(),
    SharedPreferences.OnSharedPreferenceChangeListener {

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var preferencesHelper: PreferencesHelper

    private lateinit var rootActivity: SettingActivity

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        preferenceManager.sharedPreferencesName = "android_boilerplate_pref_file"
        addPreferencesFromResource(R.xml.preferences_printer_setup)
        // With readAgain false, the XML defaults are written only for keys not set before, so user
        // choices are kept.
        PreferenceManager.setDefaultValues(context, preferenceManager.sharedPreferencesName, preferenceManager.sharedPreferencesMode, R.xml.preferences_printer_setup, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        rootActivity = activity as SettingActivity
        // Injection must come before `initData`, which reads both injected fields.
        rootActivity.activityComponent.inject(this)
        initData()
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        // Forwards every change so the activity can react in one place.
        rootActivity.onSharedPreferenceChanged(sharedPreferences, key)
    }

    override fun onResume() {
        super.onResume()
        // Registered here and removed in `onPause`, so changes made while paused are not
        // forwarded.
        preferenceScreen.sharedPreferences.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onPause() {
        super.onPause()
        preferenceScreen.sharedPreferences.unregisterOnSharedPreferenceChangeListener(this)
    }

    /**
     * Returning true marks the click as handled, so the default preference action is not run.
     */
    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        when (preference.key) {
            "pref_print_information" -> {
                rootActivity.showInputInformationDialog()
                return true
            }

            "pref_print_temp" -> {
                // Click is consumed even before the activity is attached
                if (::rootActivity.isInitialized) {
                    rootActivity.goTempActivity()
                }
                return true
            }

            "pref_print_html" -> {
                if (::rootActivity.isInitialized) {
                    // Without update permission, the user gets a toast and the method returns
                    // false, so the click counts as not handled.
                    if (!rootActivity.isUpdatePermission) {
                        rootActivity.showToast(getString(R.string.thong_bao_khong_co_quyen_su_dung), false, 4)
                        return false
                    }
                    rootActivity.goHtmlActivity()
                }
                return true
            }
        }
        // Unmatched keys keep the default preference behaviour.
        return super.onPreferenceTreeClick(preference)
    }

    private fun initData() {
        // The admin flag comes from the stored session's current user.
        val isAdmin = preferencesHelper.sessionSetting.currentUser.isAdmin
        // Either condition is enough; for example, a non-support call by an admin gives true.
        val isPermission = rootActivity.isCallBySupport() || isAdmin
        val screenOrder = dataManager.isScreenRestaurant
        val prefAutoPrintCook = findPreference("pref_auto_print_cook")
        val prefAutoPrintTempFromServed =
            findPreference("pref_auto_print_temp_from_served")
        val prefPrintAfterPay = findPreference("pref_print_after_pay")
        val prefPrintTwoForInvoice = findPreference("pref_print_two_for_invoice")
        val prefPrintTwoForCook = findPreference("pref_print_two_for_cook")
        val prefOpenPrintTempFirstPay = findPreference("pref_print_temp_first_pay")
        val prefPrintKitchenAfterSave = findPreference("pref_print_kitchen_after_save")
        val prefPrintAllowPrintPreview = findPreference("pref_print_allow_print_preview")
        val prefPrintCookSeparateMenu = findPreference("pref_print_cook_separate_menu")
        val prefPrintTemp = findPreference("pref_print_temp")
        val prefPrintTemplate = findPreference("pref_print_html")

        // Which lambda runs is decided by `handlerTypeScreen`. In the first lambda, the preview
        // and separate-menu entries need permission, and kitchen-after-save also needs
        // `screenOrder`; for example, an admin with `screenOrder` false does not see it. The
        // second lambda hides almost everything except preview and retitles the template entry.
        // The third leaves preview, separate-menu and temp at their XML visibility and ties
        // kitchen-after-save to `screenOrder` alone.
        dataManager.handlerTypeScreen(
            {
                prefAutoPrintCook?.isVisible = true
                prefAutoPrintTempFromServed?.isVisible = true
                prefPrintAfterPay?.isVisible = true
                prefPrintTwoForInvoice?.isVisible = true

                prefPrintTwoForCook?.isVisible = true
                prefOpenPrintTempFirstPay?.isVisible = true
                prefPrintAllowPrintPreview?.isVisible = isPermission
                prefPrintCookSeparateMenu?.isVisible = isPermission
                prefPrintKitchenAfterSave?.isVisible = isPermission && screenOrder
            },
            {
                prefAutoPrintCook?.isVisible = false
                prefAutoPrintTempFromServed?.isVisible = false
                prefPrintAfterPay?.isVisible = false
                prefPrintTwoForInvoice?.isVisible = false
                prefPrintTwoForCook?.isVisible = false
                prefOpenPrintTempFirstPay?.isVisible = false
                prefPrintAllowPrintPreview?.isVisible = true
                prefPrintCookSeparateMenu?.isVisible = false
                prefPrintKitchenAfterSave?.isVisible = false
                prefPrintTemp?.isVisible = false

                prefPrintTemplate?.title = getString(R.string.thiet_lap_mau_in_tam_tinh)
            },
            {
                prefAutoPrintCook?.isVisible = false
                prefAutoPrintTempFromServed?.isVisible = false
                prefPrintAfterPay?.isVisible = true
                prefPrintTwoForInvoice?.isVisible = true
                prefPrintTwoForCook?.isVisible = true
                prefOpenPrintTempFirstPay?.isVisible = false
                prefPrintKitchenAfterSave?.isVisible = screenOrder
            }
        )

        // The cast requires the application to be a `CashierApplication`.
        val isOnline = (rootActivity.application as CashierApplication).isOnline

        // This runs after the visibility branch, so offline the preview entry may stay visible but
        // is disabled, and the activity shows its internet-check message.
        if (isOnline) {
            prefPrintAllowPrintPreview?.isEnabled = true
        } else {
            prefPrintAllowPrintPreview?.isEnabled = false
            rootActivity.showMessageCheckInternet()
        }
    }
}
