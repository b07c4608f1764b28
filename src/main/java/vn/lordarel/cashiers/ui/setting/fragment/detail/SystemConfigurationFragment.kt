/*
 * Shows the system configuration settings screen, stored in the shared preferences file named
 * below. After the hosting SettingActivity injects the fields, initData sets which rows are
 * visible from DataManager's screen-type callbacks and the device's API level. Clicks on the video
 * quality and license rows are passed to the activity, and the chosen video quality is written
 * back as the row's summary. Preference changes made while the screen is resumed are forwarded to
 * the activity.
 */
package vn.lordarel.cashiers.ui.setting.fragment.detail

import android.content.SharedPreferences
import android.os.Build
import android.os.Bundle
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager
import javax.inject.Inject
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.ui.setting.SettingActivity

class SystemConfigurationFragment : PreferenceFragmentCompat(),
    SharedPreferences.OnSharedPreferenceChangeListener {

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var preferencesHelper: PreferencesHelper
    internal lateinit var rootActivity: SettingActivity

    private val useTwoScreen: Preference by lazy {
        findPreference("pref_use_two_screen")
    }

    /**
     * The row is resolved lazily on its first click, by which time the XML has already been
     * inflated.
     */
    private val videoQuality: Preference by lazy {
        findPreference("pref_video_quality")
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        preferenceManager.sharedPreferencesName = "android_boilerplate_pref_file"
        addPreferencesFromResource(R.xml.preferences_system_configuration)
        // With readAgain false, XML defaults are written only once, so stored choices survive
        // later visits.
        PreferenceManager.setDefaultValues(context, preferenceManager.sharedPreferencesName, preferenceManager.sharedPreferencesMode, R.xml.preferences_system_configuration, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        rootActivity = activity as SettingActivity
        rootActivity.activityComponent.inject(this)
        // This must follow the inject call, because initData reads dataManager and
        // preferencesHelper.
        initData()
    }

    override fun onPreferenceTreeClick(preference: Preference?): Boolean {
        when (preference!!.key) {
            "pref_video_quality" -> {
                // The callback receives the chosen quality text and shows it as the row's summary.
                rootActivity.showVideoQuality {
                    videoQuality.summary = it
                }
                return true
            }
            "pref_active_license" -> {
                // Posio builds show a notice instead of the license activation screen
                if ("vn.lordarel.cashierspos365" == "com.vnpt.posio365") {
                    showDialogActiveLicense()
                } else {
                    rootActivity.goToActiveLicenseActivity()
                }
                return true
            }
            else -> {
                return super.onPreferenceTreeClick(preference)
            }
        }
    }

    override fun onSharedPreferenceChanged(sharePreferences: SharedPreferences?, key: String?) {
        // Changes are handed to the activity, which handles them for all of its setting screens.
        rootActivity.onSharedPreferenceChanged(sharePreferences, key)
    }

    override fun onResume() {
        super.onResume()
        // This is paired with the unregister in onPause, so the activity hears changes only while
        // this screen is resumed.
        preferenceScreen.sharedPreferences.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onPause() {
        super.onPause()
        preferenceScreen.sharedPreferences.unregisterOnSharedPreferenceChangeListener(this)
    }

    private fun initData() {
        val booleanDataStoreAccount = findPreference("pref_use_two_screen")
        val booleanSmallNavigationBar = findPreference("pref_show_navigation_bar")
        // Each of the three callbacks makes the two-screen row visible. Only the first also passes
        // the stored useTwoScreen value to the activity's showVideoQuality.
        dataManager.handlerTypeScreen(
            {
                booleanDataStoreAccount.isVisible = true
                rootActivity.showVideoQuality(preferencesHelper.useTwoScreen)
            }, {
                booleanDataStoreAccount.isVisible = true
            }, {
                booleanDataStoreAccount.isVisible = true
            }
        )

        // On API levels below 19 the navigation bar row is always hidden. On 19 and above its
        // visibility is left as the XML sets it.
        if (Build.VERSION.SDK_INT < 19) {
            booleanSmallNavigationBar.isVisible = false
        }
    }

    private fun showDialogActiveLicense() {
        // The dialog's title, message and button text all come from string resources.
        rootActivity.showDialogBasic(
            R.string.thong_bao,
            R.string.kich_hoa_ban_quyen_posio,
            false,
            R.string.dong
        )
    }
}
