/*
 * Shows the notification settings screen, backed by a named shared-preferences file, and hides or
 * restyles entries depending on which of the three lambdas `dataManager.handlerTypeScreen` runs.
 * Injection through the host `SettingActivity` happens in `onActivityCreated`, before `initData`,
 * because `initData` needs `dataManager`. Preference changes are passed to the activity only while
 * the listener is registered, from `onResume` to `onPause`.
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
import vn.lordarel.cashiers.ui.setting.SettingActivity

class NotificationFragment : PreferenceFragmentCompat(),
    SharedPreferences.OnSharedPreferenceChangeListener {

    @Inject
    lateinit var dataManager: DataManager

    private lateinit var rootActivity: SettingActivity

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // The file name must be set before inflating, so the inflated preferences read and write
        // this file, which `PrinterSetupFragment` also uses.
        preferenceManager.sharedPreferencesName = "android_boilerplate_pref_file"
        addPreferencesFromResource(R.xml.preferences_notification)
        // With readAgain false, defaults are skipped if they were applied before, so existing
        // values stay.
        PreferenceManager.setDefaultValues(context, preferenceManager.sharedPreferencesName, preferenceManager.sharedPreferencesMode, R.xml.preferences_notification, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The cast fails if the host is not a `SettingActivity`.
        rootActivity = activity as SettingActivity
        rootActivity.activityComponent.inject(this)
        initData()
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        // Sends changes to the activity so it handles them for every detail screen.
        rootActivity.onSharedPreferenceChanged(sharedPreferences, key)
    }

    override fun onResume() {
        super.onResume()
        preferenceScreen.sharedPreferences.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onPause() {
        super.onPause()
        preferenceScreen.sharedPreferences.unregisterOnSharedPreferenceChangeListener(this)
    }

    private fun initData() {
        val prefReceiveMessageFromServer =
            findPreference("pref_receive_message_from_server")
        val prefNotificationsPay = findPreference("pref_notifications_pay")

        // The first lambda keeps the XML visibility, the second hides both entries, and the third
        // hides one and swaps the layout of the other.
        dataManager.handlerTypeScreen(
            {
            },
            {
                prefNotificationsPay?.isVisible = false
                prefReceiveMessageFromServer?.isVisible = false
            },
            {
                prefReceiveMessageFromServer?.isVisible = false
                prefNotificationsPay?.layoutResource = R.layout.layout_pref_switch_single
            }
        )
    }
}
