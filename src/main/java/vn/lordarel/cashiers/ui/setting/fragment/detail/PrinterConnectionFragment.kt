/*
 * Shows the printer-connection settings screen, with one preference per printer slot: cashier,
 * four kitchen, four bartender and a temp slot, all stored in a named SharedPreferences file.
 * Tapping a slot reads its stored value from preferencesHelper.printerSetting, asks
 * SettingActivity for the matching index and opens the activity's chooser. The activity also
 * builds each slot's summary text and receives every preference change that this fragment
 * forwards. Injection happens in onActivityCreated, after onCreatePreferences has inflated the
 * screen, so the lazy lookups and initData run only once both the preference tree and the injected
 * helpers exist.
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

/**
 * The host must be a SettingActivity, because the cast in onActivityCreated throws
 * ClassCastException for any other activity.
 */
class PrinterConnectionFragment : PreferenceFragmentCompat(), SharedPreferences.OnSharedPreferenceChangeListener {
    private lateinit var rootActivity: SettingActivity

    // printer preferences, looked up lazily
    private val mPrintWifiPref by lazy {
        // This uses the same key as printerCashier in initData, so both point to the cashier
        // preference.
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
    private val mPrintTemp by lazy {
        findPreference("pref_print_type_temp")
    }

    /**
     * Both helpers are filled by rootActivity.activityComponent.inject in onActivityCreated, and
     * reading either one before that throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var dataManager: DataManager
    @Inject
    lateinit var preferencesHelper: PreferencesHelper
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // The file name must be set before inflating, so the inflated preferences read and write
        // this file rather than the default one.
        preferenceManager.sharedPreferencesName = "android_boilerplate_pref_file"
        addPreferencesFromResource(R.xml.preferences_printer_connection)
        // With readAgain set to false, the XML defaults are written only if they have not already
        // been applied to this file, so values the user already stored are kept.
        PreferenceManager.setDefaultValues(context, preferenceManager.sharedPreferencesName, preferenceManager.sharedPreferencesMode, R.xml.preferences_printer_connection, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        rootActivity = activity as SettingActivity
        // Injection must come before initData, which uses dataManager and preferencesHelper.
        rootActivity.activityComponent.inject(this)
        initData()
    }

    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        // The stored settings are read fresh on every click, so the chooser opens at the value
        // that is stored at that moment.
        val pref = preferencesHelper.printerSetting
        // Each listed key returns true to mark the click as handled, and any other key falls
        // through to the default handling.
        return when (preference.key) {

            "pref_print_type_cashier" -> {
                val indexTypePrint = rootActivity.getIndexTypePrint(pref.cashier)
                val title = getString(R.string.may_in_thu_ngan)
                rootActivity.showChooseTypePrint(preference, indexTypePrint, title)
                true
            }
            "pref_print_type_temp" -> {
                // The temp slot uses its own index lookup and chooser, and passes no title.
                val indexTypePrint = rootActivity.getIndexTypePrintTemp(pref.temp)
                rootActivity.showChooseTypeTempPrint(preference, indexTypePrint)
                true
            }
            "pref_print_type_bartender_a" -> {
                val indexTypePrint = rootActivity.getIndexTypePrint(pref.bartenderA)
                val title = getString(R.string.may_in_bao_pha_che_A)
                rootActivity.showChooseTypePrint(preference, indexTypePrint, title)
                true
            }
            "pref_print_type_bartender_b" -> {
                val indexTypePrint = rootActivity.getIndexTypePrint(pref.bartenderB)
                val title = getString(R.string.may_in_bao_pha_che_B)
                rootActivity.showChooseTypePrint(preference, indexTypePrint, title)
                true
            }
            "pref_print_type_bartender_c" -> {
                val indexTypePrint = rootActivity.getIndexTypePrint(pref.bartenderC)
                val title = getString(R.string.may_in_bao_pha_che_C)

                rootActivity.showChooseTypePrint(preference, indexTypePrint, title)
                true
            }
            "pref_print_type_bartender_d" -> {
                val indexTypePrint = rootActivity.getIndexTypePrint(pref.bartenderD)
                val title = getString(R.string.may_in_bao_pha_che_D)
                rootActivity.showChooseTypePrint(preference, indexTypePrint, title)
                true
            }
            "pref_print_type_kitchen_a" -> {
                val indexTypePrint = rootActivity.getIndexTypePrint(pref.kitchenA)
                val title = getString(R.string.may_in_bao_bep_A)
                rootActivity.showChooseTypePrint(preference, indexTypePrint, title)
                true
            }
            "pref_print_type_kitchen_b" -> {
                val indexTypePrint = rootActivity.getIndexTypePrint(pref.kitchenB)
                val title = getString(R.string.may_in_bao_bep_B)
                rootActivity.showChooseTypePrint(preference, indexTypePrint, title)
                true
            }
            "pref_print_type_kitchen_c" -> {
                val indexTypePrint = rootActivity.getIndexTypePrint(pref.kitchenC)
                val title = getString(R.string.may_in_bao_bep_C)
                rootActivity.showChooseTypePrint(preference, indexTypePrint, title)
                true
            }
            "pref_print_type_kitchen_d" -> {
                val indexTypePrint = rootActivity.getIndexTypePrint(pref.kitchenD)
                val title = getString(R.string.may_in_bao_bep_D)
                rootActivity.showChooseTypePrint(preference, indexTypePrint, title)
                true
            }
            else -> super.onPreferenceTreeClick(preference)
        }

    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        // While the fragment is resumed, every change to the file is passed to the activity
        // unchanged.
        rootActivity.onSharedPreferenceChanged(sharedPreferences, key)
    }
    override fun onResume() {
        super.onResume()
        // The listener is registered in onResume and removed in onPause, so changes are delivered
        // only while this screen is in front. Without the unregister step, the listener would stay
        // attached after the fragment leaves the screen.
        preferenceScreen.sharedPreferences.registerOnSharedPreferenceChangeListener(this)
    }

    override fun onPause() {
        super.onPause()
        preferenceScreen.sharedPreferences.unregisterOnSharedPreferenceChangeListener(this)
    }

    private fun initData() {
        val printerCashier = findPreference("pref_print_type_cashier")
        // handlerTypeScreen takes three callbacks. The first and third are identical: they use the
        // cashier title and show the kitchen and bartender slots only when isScreenRestaurant is
        // true. The second uses a different title for the cashier slot and hides every kitchen,
        // bartender and temp slot.
        dataManager.handlerTypeScreen({
            printerCashier.title = getString(R.string.may_in_thu_ngan)
            printerCashier.isVisible = true
            val screenRestaurant = dataManager.isScreenRestaurant()
            showPrintCook(screenRestaurant)
        }, {
            printerCashier.title = getString(R.string.may_in_tam_tinh)
            printerCashier.isVisible = true
            showPrintCook(false)
            mPrintTemp.isVisible = false
        }, {
            printerCashier.title = getString(R.string.may_in_thu_ngan)
            printerCashier.isVisible = true
            val screenRestaurant = dataManager.isScreenRestaurant()
            showPrintCook(screenRestaurant)
        })

        // Summaries are set for every slot, whether it is visible or not, so a slot that is shown
        // later already has its text.
        val pref = preferencesHelper.printerSetting

        val wifiIdx = pref.cashier
        mPrintWifiPref.summary = rootActivity.initDataPrintType(wifiIdx)

        val indexKitchenA = pref.kitchenA

        mPrintCookPrefA.summary = rootActivity.initDataPrintType(indexKitchenA)

        val indexKitchenB = pref.kitchenB
        mPrintCookPrefB.summary = rootActivity.initDataPrintType(indexKitchenB)

        val indexKitchenC = pref.kitchenC
        mPrintCookPrefC.summary = rootActivity.initDataPrintType(indexKitchenC)

        val indexKitchenD = pref.kitchenD
        mPrintCookPrefD.summary = rootActivity.initDataPrintType(indexKitchenD)

        val indexMixingDeskA = pref.bartenderA
        mPrintMixingDeskPrefA.summary = rootActivity.initDataPrintType(indexMixingDeskA)

        val indexMixingDeskB = pref.bartenderB
        mPrintMixingDeskPrefB.summary = rootActivity.initDataPrintType(indexMixingDeskB)

        val indexMixingDeskC = pref.bartenderC
        mPrintMixingDeskPrefC.summary = rootActivity.initDataPrintType(indexMixingDeskC)

        val indexMixingDeskD = pref.bartenderD
        mPrintMixingDeskPrefD.summary = rootActivity.initDataPrintType(indexMixingDeskD)

        val indexTypePrint = pref.temp

        // The temp slot's summary comes from initDataPrintTempType, which is a separate lookup
        // from the one used for the other nine slots.
        mPrintTemp.summary = rootActivity.initDataPrintTempType(indexTypePrint)
    }

    /**
     * Shows or hides the four kitchen and four bartender preferences together, and leaves the
     * cashier and temp slots as they are.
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
}
