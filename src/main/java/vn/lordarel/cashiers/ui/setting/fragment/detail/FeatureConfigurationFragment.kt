/*
 * Shows the feature-configuration preference screen and adapts it to the user's role and the
 * connection. Preferences are inflated from XML into a named shared-preferences file. Once the
 * host SettingActivity has injected DataManager and PreferencesHelper, initData sets visibility,
 * summaries and enabled state. Taps on VAT, currency unit, card number count and category
 * direction go to dialogs or navigation on the activity, whose callbacks refresh summaries. While
 * the fragment is resumed, every shared-preference change is forwarded to the activity.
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
import vn.lordarel.cashiers.util.extension.numberFormat

class FeatureConfigurationFragment : PreferenceFragmentCompat(),
    SharedPreferences.OnSharedPreferenceChangeListener {

    @Inject
    lateinit var dataManager: DataManager

    @Inject
    lateinit var preferencesHelper: PreferencesHelper

    private lateinit var rootActivity: SettingActivity
    /**
     * These lazy lookups only work after onCreatePreferences has inflated the XML, so they must
     * not be touched earlier.
     */
    private val mAllowChangePrice by lazy {
        findPreference("pref_allow_change_price")
    }

    private val mAllowChangeSubTotal by lazy {
        findPreference("pref_allow_change_sub_total")
    }

    private val mStockControlWhenSelling by lazy {
        findPreference("pref_stock_control_when_selling")
    }

    private val mCurrencyUnit by lazy {
        findPreference("pref_currency_unit")
    }

    private val mVAT by lazy {
        findPreference("pref_vat")
    }

    private val mCardNumberCount by lazy {
        findPreference("pref_card_number_count")
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {

        // The file name is set before inflating, so these preferences read and write that file
        // instead of the default one.
        preferenceManager.sharedPreferencesName = "android_boilerplate_pref_file"
        addPreferencesFromResource(R.xml.preferences_feature_configuration)
        // With readAgain false, XML defaults are applied only if defaults were never applied to
        // this file before, so existing user choices are kept.
        PreferenceManager.setDefaultValues(
            context,
            preferenceManager.sharedPreferencesName,
            preferenceManager.sharedPreferencesMode,
            R.xml.preferences_feature_configuration,
            false
        )

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        rootActivity = activity as SettingActivity
        // initData uses both injected fields, so it must run after inject. The cast assumes the
        // host is always SettingActivity.
        rootActivity.activityComponent.inject(this)
        initData()
    }

    override fun onPreferenceTreeClick(preference: Preference?): Boolean {
        // Handled keys return true to consume the click; any other key falls through to the
        // default handling.
        when (preference!!.key) {
            "pref_vat" -> {
                rootActivity.showVatSetting {
                    mVAT.summary = it
                }
                return true
            }
            "pref_currency_unit" -> {
                rootActivity.showCurrencyUnit {
                    mCurrencyUnit.summary = it
                }
                return true
            }
            "pref_categories_direction" -> {
                rootActivity.goToCashierSettingActivity()
                return true
            }
            "pref_card_number_count" -> {
                // The new count is both shown formatted in the summary and stored via
                // preferencesHelper. The VAT and currency callbacks only update the summary.
                rootActivity.showInputCardNumberCount {
                    mCardNumberCount.summary = numberFormat(it)
                    preferencesHelper.putCardNumberCount(it)
                }
                return true
            }
        }
        return super.onPreferenceTreeClick(preference)
    }

    override fun onSharedPreferenceChanged(
        sharedPreferences: SharedPreferences?,
        key: String?
    ) {
        rootActivity.onSharedPreferenceChanged(sharedPreferences, key)
    }


    override fun onResume() {
        super.onResume()
        // The listener is registered only from onResume to onPause, so changes made while paused
        // are not forwarded to the activity.
        preferenceScreen.sharedPreferences
            .registerOnSharedPreferenceChangeListener(this)
    }

    override fun onPause() {
        super.onPause()
        preferenceScreen.sharedPreferences
            .unregisterOnSharedPreferenceChangeListener(this)
    }

    private fun initData() {
        val isAdmin = preferencesHelper.sessionSetting.currentUser.isAdmin
        // Support access counts the same as admin for every role-gated preference below.
        val isAdminAndSupport = rootActivity.isCallBySupport() || isAdmin

        val mPrefAllowChangeNameProduct =
            findPreference("pref_allow_change_name_product")
        val mPrefOpenCashBox = findPreference("pref_open_cash_box_after_pay")
        val mPrefReceiveDataFromOtherCashiers =
            findPreference("pref_receive_data_from_other_cashiers")
        val mDirection = findPreference("pref_categories_direction")

        // Of the three blocks, the first shows admin-gated items according to isAdminAndSupport.
        // The second hides them all. The third shows only the name-change and cash-box items. The
        // last two also move the direction preference to the bottom layout.
        dataManager.handlerTypeScreen({
            mPrefAllowChangeNameProduct.isVisible = isAdminAndSupport
            mPrefOpenCashBox.isVisible = isAdminAndSupport
            mCardNumberCount.isVisible = isAdminAndSupport
            mPrefReceiveDataFromOtherCashiers.isVisible = isAdminAndSupport
            mVAT.isVisible = isAdminAndSupport
            mCurrencyUnit.isVisible = isAdminAndSupport
        }, {
            mPrefAllowChangeNameProduct.isVisible = false
            mPrefOpenCashBox.isVisible = false
            mCardNumberCount.isVisible = false
            mPrefReceiveDataFromOtherCashiers.isVisible = false
            mVAT.isVisible = false
            mCurrencyUnit.isVisible = false
            mDirection.layoutResource = R.layout.layout_pref_bottom
        }, {
            mPrefAllowChangeNameProduct.isVisible = true
            mPrefOpenCashBox.isVisible = true
            mCardNumberCount.isVisible = false
            mPrefReceiveDataFromOtherCashiers.isVisible = false
            mVAT.isVisible = false
            mCurrencyUnit.isVisible = false
            mDirection.layoutResource = R.layout.layout_pref_bottom
        })
        // These three are gated by role whichever block ran above.
        mAllowChangePrice.isVisible = isAdminAndSupport
        mAllowChangeSubTotal.isVisible = isAdminAndSupport
        mStockControlWhenSelling.isVisible = isAdminAndSupport

        mCurrencyUnit.summary = preferencesHelper.currencyUnit
        mCardNumberCount.summary = numberFormat(preferencesHelper.cardNumberCount)
        mVAT.summary = rootActivity.initDataVatMethod()

        // Offline, the three role-gated switches stay visible to admins but cannot be changed, and
        // the activity shows a connection message.
        if ((rootActivity.application as CashierApplication).isOnline) {
            mAllowChangePrice.isEnabled = true
            mAllowChangeSubTotal.isEnabled = true
            mStockControlWhenSelling.isEnabled = true
        } else {
            mAllowChangePrice.isEnabled = false
            mAllowChangeSubTotal.isEnabled = false
            mStockControlWhenSelling.isEnabled = false
            rootActivity.showMessageCheckInternet()
        }
    }
}
