/*
 * Shows a settings screen with one editable row for the sync gateway value, stored in the shared
 * preferences file named below. Once injection has run, the row's summary is filled from
 * PreferencesHelper. Clicking the row opens an input dialog in the hosting SettingActivity, and a
 * changed result is saved through DataManager and shown as the new summary. Other preference
 * changes made while the screen is resumed are forwarded to the activity.
 */
package vn.lordarel.cashiers.ui.setting.fragment.detail

import android.content.SharedPreferences
import android.os.Bundle
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager
import javax.inject.Inject
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.ui.setting.SettingActivity

class SyncGatewayFragment : PreferenceFragmentCompat(),
    SharedPreferences.OnSharedPreferenceChangeListener {

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var preferencesHelper: PreferencesHelper
    private lateinit var rootActivity: SettingActivity
    /**
     * Looked up lazily on first use, which happens in onActivityCreated after onCreatePreferences
     * has inflated the XML, so the row can be found by then.
     */
    private val mSyncGatewayPref: Preference by lazy {
        findPreference("pref_type_sync_gateway")
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        preferenceManager.sharedPreferencesName = "android_boilerplate_pref_file"
        addPreferencesFromResource(R.xml.preferences_sync_gateway)
        // With readAgain false, XML defaults are written only once and never overwrite stored
        // values.
        PreferenceManager.setDefaultValues(context, preferenceManager.sharedPreferencesName, preferenceManager.sharedPreferencesMode, R.xml.preferences_sync_gateway, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        rootActivity = activity as SettingActivity
        rootActivity.activityComponent.inject(this)

        // This must come after the inject call above, because preferencesHelper is only set there.
        mSyncGatewayPref.summary = preferencesHelper.typeSyncGateway
    }

    override fun onPreferenceTreeClick(preference: Preference?): Boolean {
        when (preference!!.key) {
            "pref_type_sync_gateway" -> {
                val key = getString(R.string.dia_chi_IP_may_thu_ngan)
                // The value is captured before the dialog opens so that the callback can compare
                // the entered text against it.
                val currentTypeSync = preferencesHelper.typeSyncGateway
                rootActivity.showInputDialog(
                    preference,
                    key,
                    11,
                    currentTypeSync
                ) {
                    // Storage and summary change only on a new value, so confirming the stored
                    // value unchanged writes nothing.
                    if (it != currentTypeSync) {
                        dataManager.putTypeSyncGateway(it)
                        preference.summary = it
                    }
                }
                return true
            }
            else -> {
                return super.onPreferenceTreeClick(preference)
            }
        }
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        // Changes are handed to the activity, which handles them for all of its setting screens.
        rootActivity.onSharedPreferenceChanged(sharedPreferences, key)
    }

    override fun onResume() {
        super.onResume()
        // This is paired with the unregister in onPause, so the listener is active only while the
        // screen is resumed.
        preferenceScreen.sharedPreferences.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onPause() {
        super.onPause()
        preferenceScreen.sharedPreferences.unregisterOnSharedPreferenceChangeListener(this)
    }
}
