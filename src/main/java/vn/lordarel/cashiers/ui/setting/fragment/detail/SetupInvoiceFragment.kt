/*
 * Shows the invoice setup settings screen from an XML preference resource, stored in the shared
 * preferences file named below. Clicks on the two invoice rows go to the hosting SettingActivity,
 * which opens the matching dialog. Every preference change made while the screen is resumed is
 * also forwarded to that activity. The activity reference is only set in onActivityCreated, so the
 * click and change handlers rely on that step having run first.
 */
package vn.lordarel.cashiers.ui.setting.fragment.detail

import android.content.SharedPreferences
import android.os.Bundle
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager
import javax.inject.Inject
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.ui.setting.SettingActivity

class SetupInvoiceFragment : PreferenceFragmentCompat(),
    SharedPreferences.OnSharedPreferenceChangeListener {

    @Inject
    lateinit var preferencesHelper: PreferencesHelper
    private lateinit var rootActivity: SettingActivity

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // The name must be set before the XML is inflated so that each preference reads and writes
        // this file, the same one the other setting screens here use.
        preferenceManager.sharedPreferencesName = "android_boilerplate_pref_file"
        addPreferencesFromResource(R.xml.preferences_setup_invoice)
        // With readAgain false, XML defaults are written only the first time, so values the user
        // has already changed are kept.
        PreferenceManager.setDefaultValues(context, preferenceManager.sharedPreferencesName, preferenceManager.sharedPreferencesMode, R.xml.preferences_setup_invoice, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        rootActivity = activity as SettingActivity
        // Injection needs the activity's component, so preferencesHelper is unset before this
        // point, including in onCreatePreferences.
        rootActivity.activityComponent.inject(this)
    }

    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        when (preference.key) {
            "pref_sync_invoice" -> {
                rootActivity.showSyncInvoiceDialog(
                    preference,
                    0,
                    getString(R.string.xuat_hoa_don_tu_may_tinh_tien)
                )
                return true
            }
            "pref_config_invoice" -> {
                rootActivity.showConfigInvoiceDialog(
                    preference,
                    0,
                    getString(R.string.ket_noi_hoa_don_dien_tu)
                )
                return true
            }
            else -> return super.onPreferenceTreeClick(preference)
        }
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        rootActivity.onSharedPreferenceChanged(sharedPreferences, key)
    }

    override fun onResume() {
        super.onResume()
        // Registering here and unregistering in onPause keeps changes from reaching the activity
        // while the screen is not shown.
        preferenceScreen.sharedPreferences.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onPause() {
        super.onPause()
        preferenceScreen.sharedPreferences.unregisterOnSharedPreferenceChangeListener(this)
    }
}
