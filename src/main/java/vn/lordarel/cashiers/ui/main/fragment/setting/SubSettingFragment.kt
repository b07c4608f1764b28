package vn.lordarel.cashiers.ui.main.fragment.setting

import android.os.Bundle
import androidx.preference.PreferenceFragmentCompat
import vn.lordarel.cashiers.R

/**
 * The part of the main settings under one preference key, shown over the content in
 * R.id.layoutSubSetting by MainActivity.displaySubSettingFragment (argument "bundle_preference_key").
 * It reads and writes the same preferences file as SettingFragment.
 */
class SubSettingFragment : PreferenceFragmentCompat() {

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        preferenceManager.sharedPreferencesName = "android_boilerplate_pref_file"
        setPreferencesFromResource(R.xml.preferences, arguments?.getString("bundle_preference_key") ?: rootKey)
    }
}
