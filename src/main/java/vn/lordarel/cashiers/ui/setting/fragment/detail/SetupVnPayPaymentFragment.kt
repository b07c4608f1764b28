/*
 * Shows a preference screen for QR-code payment and bank-transfer settings, and saves each change
 * made there. Preferences are inflated in onCreatePreferences. Once the host SettingActivity
 * exists, onActivityCreated injects dependencies and fills the switches and summaries from the
 * stored session settings and bank data. onPreferenceTreeClick routes clicks by preference key:
 * the QR switches and merchant fields go to the presenter's updateSingleFeatureConfiguration and,
 * only on success, update mSettings and persist the whole mSession. The connect-POS switch and the
 * bank fields write straight to PreferencesHelper. initDataQRCode must load mSession and mSettings
 * before any click handler reads them.
 */
package vn.lordarel.cashiers.ui.setting.fragment.detail

import android.content.SharedPreferences
import android.os.Bundle
import android.text.InputType
import android.widget.ImageButton
import android.widget.TextView
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager
import androidx.preference.SwitchPreferenceCompat
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import javax.inject.Inject
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.Bank
import vn.lordarel.cashiers.data.model.SendInformationQRCode
import vn.lordarel.cashiers.data.model.Session
import vn.lordarel.cashiers.data.model.Settings
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleView
import vn.lordarel.cashiers.ui.setting.SettingActivity
import vn.lordarel.cashiers.ui.setting.adapter.BankAdapter

/**
 * While resumed it also listens for shared-preference changes and forwards each one to the host
 * activity.
 */
class SetupVnPayPaymentFragment : PreferenceFragmentCompat(),
    SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Filled by rootActivity.activityComponent.inject in onActivityCreated, so it cannot be used
     * earlier, for example inside onCreatePreferences.
     */
    @Inject
    lateinit var preferencesHelper: PreferencesHelper

    /**
     * Assigned in onActivityCreated. The cast fails if the fragment is hosted by any other
     * activity type.
     */
    private lateinit var rootActivity: SettingActivity;

    @Inject
    lateinit var adapter: BankAdapter

    /**
     * Each lazy lookup runs on first access, which must come after the XML is inflated. The cast
     * throws if the key is missing from the screen or is not a switch.
     */
    private val mActiveVNPAYQR: SwitchPreferenceCompat by lazy {
        findPreference("pref_active_vnpay_qr") as SwitchPreferenceCompat
    }
    private val mActiveVTQR: SwitchPreferenceCompat by lazy {
        findPreference("pref_active_viettelpay_qr") as SwitchPreferenceCompat
    }


    private val mConnectPOS : SwitchPreferenceCompat by lazy {
        findPreference("pref_connect_pos") as SwitchPreferenceCompat
    }

    private val  mPrintBeforePaymentVNPAY: SwitchPreferenceCompat by lazy {
        findPreference("pref_print_before_successful_payment_vnpay") as SwitchPreferenceCompat
    }

    private val  mPrintBeforePaymentViettelPay: SwitchPreferenceCompat by lazy {
        findPreference("pref_print_before_successful_payment_vnpay") as SwitchPreferenceCompat
    }

    /**
     * These summary-only preferences are read in initDataQRCode and rewritten after a successful
     * server update.
     */
    internal val mMerchantCode: Preference by lazy {
        findPreference("pref_merchant_code")
    }
    internal val mMerchantName: Preference by lazy {
        findPreference("pref_merchant_name")
    }
    internal val mMerchantCategoryCode: Preference by lazy {
        findPreference("pref_merchant_category_code")
    }
    internal val mMerchantCodeVt: Preference by lazy {
        findPreference("pref_merchant_code_vt")
    }
    internal val mMerchantNameVt: Preference by lazy {
        findPreference("pref_merchant_name_vt")
    }

    private val mBankBIN: Preference by lazy {
        findPreference("pref_bank_bin")
    }

    private val mBankAccNumber: Preference by lazy {
        findPreference("pref_bank_account_number")
    }

    private val mBankAccName: Preference by lazy {
        findPreference("pref_bank_account_name")
    }


    /**
     * mSettings is mSession.settings, so mutating mSettings and then persisting mSession saves the
     * change.
     */
    internal lateinit var mSession: Session
    internal lateinit var mSettings: Settings
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {

        // The file name is set before inflating so that these preferences read and write that
        // file. With readAgain false, XML defaults are applied only once for the file and do not
        // overwrite values the user has set.
        preferenceManager.sharedPreferencesName = "android_boilerplate_pref_file"
        addPreferencesFromResource(R.xml.preferences_setup_vnpay_payment)
        PreferenceManager.setDefaultValues(
            context,
            preferenceManager.sharedPreferencesName,
            preferenceManager.sharedPreferencesMode,
            R.xml.preferences_setup_vnpay_payment,
            false
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        rootActivity = activity as SettingActivity
        // Injection must happen before the two init calls, because both use preferencesHelper, and
        // showDialogBank later uses adapter.
        rootActivity.activityComponent.inject(this)
        initDataQRCode()
        initDataBank()
    }

    /**
     * Returns true for every key handled here. Unknown keys fall through to the superclass.
     */
    override fun onPreferenceTreeClick(preference: Preference): Boolean {

        when (preference.key) {
            "pref_active_vnpay_qr" -> {
                // The switch toggles itself before this callback runs, so isChecked is already the
                // requested new state.
                val isChecked = mActiveVNPAYQR.isChecked
                val sendInformationQRCode = SendInformationQRCode("QrCodeEnable", isChecked)
                // The new state is kept in mSettings and persisted only when the presenter reports
                // success.
                rootActivity.presenter.updateSingleFeatureConfiguration(sendInformationQRCode) { isSucces ->
                    when (isSucces) {
                        true -> {
                            mSettings.qrCodeEnable = isChecked
                            preferencesHelper.putSessionSetting(mSession)
                        }
                        else -> {
                            // On failure the switch flips back to its previous state, so the UI
                            // matches the unchanged server setting.
                            mActiveVNPAYQR.isChecked = !isChecked
                        }
                    }
                }
            }
            "pref_connect_pos" -> {
                // Stored locally only; no server call is made for this switch.
                preferencesHelper.putConnectPOS(mConnectPOS.isChecked)
            }
            "pref_active_viettelpay_qr" -> {
                // Same toggle, confirm and revert flow as the VNPAY switch, using the
                // VTQrCodeEnable feature key and vtQRCodeEnable.
                val isChecked = mActiveVTQR.isChecked
                val sendInformationQRCode = SendInformationQRCode("VTQrCodeEnable", isChecked)
                rootActivity.presenter.updateSingleFeatureConfiguration(sendInformationQRCode) { isSucces ->
                    when (isSucces) {
                        true -> {
                            mSettings.vtQRCodeEnable = isChecked
                            preferencesHelper.putSessionSetting(mSession)
                        }
                        else -> {
                            mActiveVTQR.isChecked = !isChecked
                        }
                    }
                }
            }
            "pref_merchant_code" -> {
                // Editing is ignored while the VNPAY QR switch is off, but the click still counts
                // as handled.
                if (mActiveVNPAYQR.isChecked) {
                    // The dialog is seeded with the current stored value, and the lambda receives
                    // the entered text.
                    rootActivity.showInputDialog(
                        R.string.thanh_toan_vnPay,
                        172,
                        mSettings.merchantCode
                    ) { input ->
                        val sendInformationQRCode =
                            SendInformationQRCode("MerchantCode", input)
                        rootActivity.presenter.updateSingleFeatureConfiguration(sendInformationQRCode) { isSuccess ->
                            when (isSuccess) {
                                true -> {
                                    // The summary, settings and session change together, and only
                                    // after success. On failure the entered value is dropped and
                                    // nothing changes.
                                    mMerchantCode.summary = input
                                    mSettings.merchantCode = input
                                    preferencesHelper.putSessionSetting(mSession)
                                }
                                else -> {
                                }
                            }
                        }
                    }
                }
            }
            "pref_merchant_name" -> {
                // Same gated edit as the merchant code, sent under the MerchantName key.
                if (mActiveVNPAYQR.isChecked) {
                    rootActivity.showInputDialog(
                        R.string.thanh_toan_vnPay,
                        189,
                        mSettings.merchantName
                    ) { input ->

                        val sendInformationQRCode =
                            SendInformationQRCode("MerchantName", input)
                        rootActivity.presenter.updateSingleFeatureConfiguration(sendInformationQRCode) { isSuccess ->
                            when (isSuccess) {
                                true -> {
                                    mMerchantName.summary = input
                                    mSettings.merchantName = input
                                    preferencesHelper.putSessionSetting(mSession)
                                }
                                false -> {

                                }
                            }
                        }
                    }
                }
            }
            "pref_merchant_category_code" -> {
                // Same gated edit, sent under the SmartPOS_MCC key and stored as
                // merchantCategoryCode.
                if (mActiveVNPAYQR.isChecked) {
                    rootActivity.showInputDialog(
                        R.string.thanh_toan_vnPay,
                        239,
                        mSettings.merchantCategoryCode
                    ) { input ->
                        val sendInformationQRCode =
                            SendInformationQRCode("SmartPOS_MCC", input)
                        rootActivity.presenter.updateSingleFeatureConfiguration(sendInformationQRCode) { isSuccess ->
                            when (isSuccess) {
                                true -> {
                                    mMerchantCategoryCode.summary = input
                                    mSettings.merchantCategoryCode = input
                                    preferencesHelper.putSessionSetting(mSession)
                                }
                                else -> {

                                }
                            }
                        }
                    }
                }
            }
            "pref_merchant_code_vt" -> {
                // The ViettelPay fields are gated by the ViettelPay switch rather than the VNPAY
                // one.
                if (mActiveVTQR.isChecked) {
                    rootActivity.showInputDialog(
                        R.string.thanh_toan_viettelPay,
                        172,
                        mSettings.vtMerchantCode
                    ) { input ->
                        val sendInformationQRCode =
                            SendInformationQRCode("VTMerchantCode", input)
                        rootActivity.presenter.updateSingleFeatureConfiguration(sendInformationQRCode) { isSuccess ->
                            when (isSuccess) {
                                true -> {
                                    mMerchantCodeVt.summary = input
                                    mSettings.vtMerchantCode = input
                                    preferencesHelper.putSessionSetting(mSession)
                                }
                                else -> {

                                }
                            }
                        }
                    }
                }
            }
            "pref_merchant_name_vt" -> {
                // Same ViettelPay gating, sent under the VTMerchantName key.
                if (mActiveVTQR.isChecked) {
                    rootActivity.showInputDialog(
                        R.string.thanh_toan_viettelPay,
                        189,
                        mSettings.vtMerchantName
                    ) { input ->
                        val sendInformationQRCode =
                            SendInformationQRCode("VTMerchantName", input)
                        rootActivity.presenter.updateSingleFeatureConfiguration(sendInformationQRCode) { isSuccess ->
                            when (isSuccess) {
                                true -> {
                                    mMerchantNameVt.summary = input
                                    mSettings.vtMerchantName = input
                                    preferencesHelper.putSessionSetting(mSession)
                                }
                                else -> {

                                }
                            }
                        }
                    }
                }
            }
            "pref_bank_bin" -> {
                // Stores the chosen bank's BIN and shows it as shortName and code. A bank with
                // shortName ABC and code X1 shows "ABC (X1)".
                showDialogBank {
                    preferencesHelper.bankBIN = it.bin
                    mBankBIN.summary = it.shortName + " (" + it.code + ")"
                }
            }
            "pref_bank_account_number" -> {
                // Unlike the merchant fields, the account number is saved locally with no server
                // call and no switch gating.
                rootActivity.showDialogInput(
                    InputType.TYPE_CLASS_TEXT,
                    getString(R.string.chuyen_khoan_ngan_hang),
                    getString(R.string.nhap_so_tai_khoan),
                    "",
                    preferencesHelper.bankAccNumber,
                    getString(R.string.dong_y),
                    {
                        // The callback value is converted with toString before it is stored and
                        // shown.
                        preferencesHelper.bankAccNumber = it.toString()
                        mBankAccNumber.summary = it.toString()
                    },
                    false
                )
            }

            "pref_bank_account_name" -> rootActivity.showDialogInput(
                InputType.TYPE_CLASS_TEXT or
                        InputType.TYPE_TEXT_VARIATION_PERSON_NAME or
                        InputType.TYPE_TEXT_FLAG_CAP_WORDS,
                getString(R.string.chuyen_khoan_ngan_hang),
                getString(R.string.nhap_ten_tai_khoan),
                "",
                preferencesHelper.bankAccName,
                getString(R.string.dong_y),
                {

                    // Same local-only save as the account number.
                    preferencesHelper.bankAccName = it.toString()
                    mBankAccName.summary = it.toString()
                },
                false
            )
            else -> return super.onPreferenceTreeClick(preference)
        }
        // Reached only by the handled keys; the else branch has already returned.
        return true
    }

    override fun onSharedPreferenceChanged(sp: SharedPreferences?, key: String?) {
        // Every shared-preference change is passed to the host activity unchanged.
        this.rootActivity.onSharedPreferenceChanged(sp, key)
    }

    override fun onResume() {
        super.onResume()
        // Registration in onResume is paired with unregistration in onPause, so the activity is
        // notified only while this screen is resumed. Keep the pair balanced.
        preferenceScreen.sharedPreferences
            .registerOnSharedPreferenceChangeListener(this)
    }

    override fun onPause() {
        super.onPause()
        preferenceScreen.sharedPreferences
            .unregisterOnSharedPreferenceChangeListener(this)
    }

    private fun initDataQRCode() {
        // The connect-POS switch is shown only when canPayByCard(true) reports true.
        mConnectPOS.isVisible = preferencesHelper.canPayByCard(true)
        // The session is read once here. Later edits mutate this copy and write it back through
        // putSessionSetting.
        mSession = preferencesHelper.sessionSetting
        mSettings = mSession.settings
        mActiveVNPAYQR.setChecked(mSettings.qrCodeEnable)
        mMerchantCode.summary = mSettings.merchantCode
        mMerchantName.summary = mSettings.merchantName
        mMerchantCategoryCode.summary = mSettings.merchantCategoryCode
        mActiveVTQR.setChecked(mSettings.vtQRCodeEnable)
        mMerchantCodeVt.summary = mSettings.vtMerchantCode
        mMerchantNameVt.summary = mSettings.vtMerchantName

    }

    private fun initDataBank() {
        // Looks for the bank whose BIN matches the stored one, marks it selected and shows it in
        // the summary. If none matches, the summary is left as inflated.
        rootActivity.presenter.getListBank {
            val firstOrNull = it.firstOrNull { it.bin == preferencesHelper.bankBIN }
            firstOrNull?.let {
                mBankBIN.summary = firstOrNull.shortName + "(" + firstOrNull.code + ")"
                firstOrNull.isSelect = true
            }
        }
        // Account number and name come straight from local preferences.
        mBankAccNumber.summary = preferencesHelper.bankAccNumber
        mBankAccName.summary = preferencesHelper.bankAccName
    }

    /**
     * Builds a searchable bank list dialog. onSelect runs only for banks that support transfer.
     */
    private fun showDialogBank(onSelect: (item: Bank) -> Unit) {
        val dialogSerial =
            MaterialDialog(rootActivity).customView(
                R.layout.popup_recycler_search,
                scrollable = false,
                noVerticalPadding = true
            )
                .cornerRadius(16f)
        // The close button dismisses the dialog without calling onSelect.
        dialogSerial.findViewById<ImageButton>(R.id.btnCloseDialog).setOnClickListener {
            dialogSerial.dismiss()
        }

        dialogSerial.findViewById<TextView>(R.id.tvTitle).text =
            getString(R.string.chon_ngan_hang)

        dialogSerial.findViewById<BaseRecycleView>(R.id.rcvData)
            .initLinearLayoutManager(0)

        // Recomputes isSelect on the presenter's cached list so that only the bank with the stored
        // BIN is marked when the list opens.
        rootActivity.presenter.listBank.forEach {
            it.isSelect = it.bin == preferencesHelper.bankBIN
        }

        dialogSerial.findViewById<BaseRecycleView>(R.id.rcvData)
            .setAdapter(adapter.setAdapter {
                // A bank with transferSupported equal to 0 cannot be chosen: a toast is shown and
                // onSelect is skipped.
                if (it.transferSupported == 0) {
                    rootActivity.showToast(
                        getString(R.string.bank_khong_ho_tro_chuyen_tien_quet_ma),
                        true,
                        4
                    )
                } else {
                    onSelect(it)
                }
                // Runs for both branches, so the dialog closes after any bank tap. It closes this
                // dialog because materialDialog is set to it before show.
                rootActivity.materialDialog?.dismiss()

            })

        // The adapter gets a mutable copy of the cached list.
        adapter.setList(rootActivity.presenter.listBank.toMutableList())
        // Each result that searchBank delivers for the search field replaces the adapter's list.
        rootActivity.presenter.searchBank(
            dialogSerial.findViewById(R.id.edtSearch)
        ) {
            adapter.setList(it.toMutableList())
        }
        // Must be assigned before any bank can be tapped, or the dismiss call above would target
        // another dialog.
        rootActivity.materialDialog = dialogSerial
        dialogSerial.show()
    }


}
