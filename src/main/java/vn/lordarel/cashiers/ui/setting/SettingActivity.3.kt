package vn.lordarel.cashiers.ui.setting

import android.content.SharedPreferences
import android.graphics.Color
import android.text.SpannableString
import android.text.method.PasswordTransformationMethod
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.preference.Preference
import com.afollestad.materialdialogs.MaterialDialog
import com.afollestad.materialdialogs.customview.customView
import com.github.zagum.switchicon.SwitchIconView
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.ConfigViettelInvoice
import vn.lordarel.cashiers.data.model.ConfigVnPayInvoice
import vn.lordarel.cashiers.data.model.ConfigVnptInvoice
import vn.lordarel.cashiers.data.model.InfoSymbolTemplateInvoice
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.custom.progress.BaseCircleProgress

/**
 * The screen acts as the settings contract's view and listens for shared preference changes, so it
 * reacts to preference edits as well as to presenter results.
 */
class SettingActivity() : BaseActivity(), SettingContract.View,
    SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Builds and shows the electronic invoice configuration dialog for VNPT, Viettel and VNPAY.
     * The provider and branch are read once when it opens, and each provider's fields are filled
     * by a presenter callback. The preference, index and title parameters are not read in this
     * body.
     */
    override fun showConfigInvoiceDialog(preference: Preference, index: Int, title: String) {
        // Any dialog already on screen is closed first, so two config dialogs are never stacked.
        // The new one is registered through setMaterialDialog just before it is shown.
        dismissDialog()
        val dialog = MaterialDialog(this).apply {
            customView(R.layout.dialog_config_electronic_invoice, noVerticalPadding = true)
            cornerRadius(16f)
        }
        // These start as empty objects and empty lists. The same instances are handed to the load
        // callbacks, the branch and provider pickers, the validator and the save callbacks, so all
        // of them begin from one shared starting state.
        var configVnpt = ConfigVnptInvoice()
        var configViettel = ConfigViettelInvoice()
        var configVnpay = ConfigVnPayInvoice()
        // The saved provider decides which loader runs below. A value that matches none of the
        // three names leaves every config section hidden until a provider is picked.
        var currentProvider = getPreferencesHelper().currentProvider
        var listTemplate: List<InfoSymbolTemplateInvoice> = emptyList()
        var listSymbol: List<InfoSymbolTemplateInvoice> = emptyList()
        var listTemplateVnpay: List<InfoSymbolTemplateInvoice> = emptyList()
        // Starts on the data manager's current branch. The branch picker receives this value, and
        // the label below is matched against it.
        var branchId = getDataManager().currentBranchId
        // A mutable copy of the session's branch list, so the picker can work on it without
        // touching the session setting itself.
        val listBranch = getPreferencesHelper().sessionSetting.branchs.toMutableList()
        // These names must match the when branches below exactly, including case. A name that
        // matches no branch falls to the else case, which hides every section.
        val listProvider = listOf("VNPT", "VIETTEL", "VNPAY")
        val layoutConfig = dialog.findViewById<LinearLayout>(R.id.layout_config)
        val layoutVnpt = dialog.findViewById<LinearLayout>(R.id.layout_Vnpt)
        val layoutViettel = dialog.findViewById<LinearLayout>(R.id.layout_Viettel)
        val layoutVnpay = dialog.findViewById<LinearLayout>(R.id.layout_Vnpay)
        val tvProvider = dialog.findViewById<Button>(R.id.btn_ChooseProvider)
        val tvCancel = dialog.findViewById<ImageView>(R.id.btn_Close)
        val tvBranch = dialog.findViewById<Button>(R.id.btn_ChooseBranch)
        val tvSave = dialog.findViewById<Button>(R.id.btn_Save)
        val tvApplyAll = dialog.findViewById<Button>(R.id.btn_SaveAll)
        val tvLinkAPi = dialog.findViewById<TextView>(R.id.tv_Link_API)
        val edtLinkAPi = dialog.findViewById<TextView>(R.id.edt_Link_API)
        val edtUserName = dialog.findViewById<TextView>(R.id.edt_UserName)
        val edtUserPass = dialog.findViewById<TextView>(R.id.edt_UserNamePass)
        val edtAccountName = dialog.findViewById<TextView>(R.id.edt_Account)
        val edtAccountPass = dialog.findViewById<TextView>(R.id.edt_AccountPass)
        val edtPatternBatch = dialog.findViewById<TextView>(R.id.edt_PatternBatch)
        val edtSerialBatch = dialog.findViewById<TextView>(R.id.edt_SerialBatch)
        val tvUserName = dialog.findViewById<TextView>(R.id.tv_UserName)
        val tvUserPass = dialog.findViewById<TextView>(R.id.tv_UsernamePass)
        val tvAccountName = dialog.findViewById<TextView>(R.id.tv_Account)
        val tvAccountPass = dialog.findViewById<TextView>(R.id.tv_AccountPass)
        // Required field labels end with a red asterisk
        val tvLinkAPi1 = SpannableString(getString(R.string.link_api) + "*")
        // The span runs from length - 1 to length, so only the appended asterisk turns red. For a
        // label of 8 characters plus "*", the length is 9 and the span covers index 8 to 9. Flag 0
        // sets no inclusive or exclusive span behaviour.
        tvLinkAPi1.setSpan(ForegroundColorSpan(Color.RED), tvLinkAPi1.length - 1, tvLinkAPi1.length, 0)
        tvLinkAPi.text = tvLinkAPi1
        val tvUserName1 = SpannableString(getString(R.string.user_name) + "*")
        tvUserName1.setSpan(ForegroundColorSpan(Color.RED), tvUserName1.length - 1, tvUserName1.length, 0)
        tvUserName.text = tvUserName1
        val tvUserPass1 = SpannableString(getString(R.string.user_pass) + "*")
        tvUserPass1.setSpan(ForegroundColorSpan(Color.RED), tvUserPass1.length - 1, tvUserPass1.length, 0)
        tvUserPass.text = tvUserPass1
        val tvAccountName1 = SpannableString(getString(R.string.account) + "*")
        tvAccountName1.setSpan(ForegroundColorSpan(Color.RED), tvAccountName1.length - 1, tvAccountName1.length, 0)
        tvAccountName.text = tvAccountName1
        val tvAccountPass1 = SpannableString(getString(R.string.account_pass) + "*")
        tvAccountPass1.setSpan(ForegroundColorSpan(Color.RED), tvAccountPass1.length - 1, tvAccountPass1.length, 0)
        tvAccountPass.text = tvAccountPass1
        val edtTaxCodeViettel = dialog.findViewById<TextView>(R.id.edt_TaxCodeViettel)
        val edtUserNameViettel = dialog.findViewById<TextView>(R.id.edt_UserNameViettel)
        val edtPasswordViettel = dialog.findViewById<TextView>(R.id.edt_PasswordViettel)
        val edtPatternBatchViettel = dialog.findViewById<TextView>(R.id.edt_PatternBatchViettel)
        val edtSerialBatchViettel = dialog.findViewById<TextView>(R.id.edt_SerialBatchViettel)
        val tvTaxCodeViettel = dialog.findViewById<TextView>(R.id.tv_TaxCodeViettel)
        val tvUserNameViettel = dialog.findViewById<TextView>(R.id.tv_UserNameViettel)
        val tvPasswordViettel = dialog.findViewById<TextView>(R.id.tv_PasswordViettel)
        val tvPatternBatchViettel = dialog.findViewById<TextView>(R.id.tv_PatternBatchViettel)
        val tvSerialBatchViettel = dialog.findViewById<TextView>(R.id.tv_SerialBatchViettel)
        val tvUserNameViettel1 = SpannableString(getString(R.string.account) + "*")
        tvUserNameViettel1.setSpan(ForegroundColorSpan(Color.RED), tvUserNameViettel1.length - 1, tvUserNameViettel1.length, 0)
        tvUserNameViettel.text = tvUserNameViettel1
        val tvPasswordViettel1 = SpannableString(getString(R.string.account_pass) + "*")
        tvPasswordViettel1.setSpan(ForegroundColorSpan(Color.RED), tvPasswordViettel1.length - 1, tvPasswordViettel1.length, 0)
        tvPasswordViettel.text = tvPasswordViettel1
        val tvTaxCodeViettel1 = SpannableString(getString(R.string.ma_so_thue) + "*")
        tvTaxCodeViettel1.setSpan(ForegroundColorSpan(Color.RED), tvTaxCodeViettel1.length - 1, tvTaxCodeViettel1.length, 0)
        tvTaxCodeViettel.text = tvTaxCodeViettel1
        val tvPatternBatchViettel1 = SpannableString(getString(R.string.mau_so_hoa_don_may_tinh_tien) + "*")
        tvPatternBatchViettel1.setSpan(ForegroundColorSpan(Color.RED), tvPatternBatchViettel1.length - 1, tvPatternBatchViettel1.length, 0)
        tvPatternBatchViettel.text = tvPatternBatchViettel1
        val tvSerialBatchViettel1 = SpannableString(getString(R.string.ky_hieu_hoa_don_may_tinh_tien) + "*")
        tvSerialBatchViettel1.setSpan(ForegroundColorSpan(Color.RED), tvSerialBatchViettel1.length - 1, tvSerialBatchViettel1.length, 0)
        tvSerialBatchViettel.text = tvSerialBatchViettel1
        val edtUserNameVnpay = dialog.findViewById<TextView>(R.id.edt_UserNameVnpay)
        val edtPasswordVnpay = dialog.findViewById<TextView>(R.id.edt_PasswordVnpay)
        val edtPatternBatchVnpay = dialog.findViewById<TextView>(R.id.edt_PatternBatchVnpay)
        val edtSerialBatchVnpay = dialog.findViewById<TextView>(R.id.edt_SerialBatchVnpay)
        val tvUserNameVnpay = dialog.findViewById<TextView>(R.id.tv_UserNameVnpay)
        val tvPasswordVnpay = dialog.findViewById<TextView>(R.id.tv_PasswordVnpay)
        val tvPatternBatchVnpay = dialog.findViewById<TextView>(R.id.tv_PatternBatchVnpay)
        val tvSerialBatchVnpay = dialog.findViewById<TextView>(R.id.tv_SerialBatchVnpay)
        val btnShowPassVnpay = dialog.findViewById<SwitchIconView>(R.id.btn_ShowPassVnPay)
        val tvUserNameVnpay1 = SpannableString(getString(R.string.account) + "*")
        tvUserNameVnpay1.setSpan(ForegroundColorSpan(Color.RED), tvUserNameVnpay1.length - 1, tvUserNameVnpay1.length, 0)
        tvUserNameVnpay.text = tvUserNameVnpay1
        val tvPasswordVnpay1 = SpannableString(getString(R.string.account_pass) + "*")
        tvPasswordVnpay1.setSpan(ForegroundColorSpan(Color.RED), tvPasswordVnpay1.length - 1, tvPasswordVnpay1.length, 0)
        tvPasswordVnpay.text = tvPasswordVnpay1
        val tvPatternBatchVnpay1 = SpannableString(getString(R.string.mau_so_hoa_don_may_tinh_tien) + "*")
        tvPatternBatchVnpay1.setSpan(ForegroundColorSpan(Color.RED), tvPatternBatchVnpay1.length - 1, tvPatternBatchVnpay1.length, 0)
        tvPatternBatchVnpay.text = tvPatternBatchVnpay1
        val tvSerialBatchVnpay1 = SpannableString(getString(R.string.ky_hieu_hoa_don_may_tinh_tien) + "*")
        tvSerialBatchVnpay1.setSpan(ForegroundColorSpan(Color.RED), tvSerialBatchVnpay1.length - 1, tvSerialBatchVnpay1.length, 0)
        tvSerialBatchVnpay.text = tvSerialBatchVnpay1
        // The icon state is flipped first and then read, so the field shows plain text exactly
        // when the icon ends up enabled. Clearing the transformation method shows the text, and
        // setting PasswordTransformationMethod masks it again.
        btnShowPassVnpay.setOnClickListener {
            btnShowPassVnpay.switchState()
            if (btnShowPassVnpay.isIconEnabled) {
                edtPasswordVnpay.transformationMethod = null // hien thi password
            } else {
                edtPasswordVnpay.transformationMethod = PasswordTransformationMethod() // an di
            }
        }
        val loadingProgress = dialog.findViewById<BaseCircleProgress>(R.id.progressLoading)
        val layoutLoading = dialog.findViewById<ScrollView>(R.id.scrollView)
        // Exactly one loader runs, picked by the saved provider. Every callback gets the same set
        // of views and state, so whichever provider is loaded can fill or switch any of the three
        // sections.
        when (currentProvider) {
            "VNPT" -> {
                // The spinner is shown and the scroll content hidden before the request starts.
                // Hiding the spinner again is left to the callback.
                showConfigInvoiceDialogShowProgress(loadingProgress, layoutLoading, true)
                getPresenter().getInvoiceVnptConfig(
                    VnptConfigCallback(
                        tvProvider,
                        currentProvider,
                        listTemplate,
                        layoutConfig,
                        layoutVnpt,
                        layoutViettel,
                        layoutVnpay,
                        loadingProgress,
                        layoutLoading,
                        configVnpt,
                        branchId,
                        listSymbol,
                        configViettel,
                        listTemplateVnpay,
                        configVnpay,
                        edtUserName,
                        edtUserPass,
                        edtAccountName,
                        edtAccountPass,
                        edtPatternBatch,
                        edtSerialBatch,
                        edtLinkAPi,
                        edtUserNameViettel,
                        edtPasswordViettel,
                        edtTaxCodeViettel,
                        edtPatternBatchViettel,
                        edtSerialBatchViettel,
                        edtUserNameVnpay,
                        edtPasswordVnpay,
                        edtPatternBatchVnpay,
                        edtSerialBatchVnpay
                    )
                )
            }
            "VIETTEL" -> {
                showConfigInvoiceDialogShowProgress(loadingProgress, layoutLoading, true)
                getPresenter().getInvoiceViettelConfig(
                    ViettelConfigCallback(
                        tvProvider,
                        currentProvider,
                        listSymbol,
                        layoutConfig,
                        layoutVnpt,
                        layoutViettel,
                        layoutVnpay,
                        loadingProgress,
                        layoutLoading,
                        listTemplate,
                        configVnpt,
                        branchId,
                        configViettel,
                        listTemplateVnpay,
                        configVnpay,
                        edtUserName,
                        edtUserPass,
                        edtAccountName,
                        edtAccountPass,
                        edtPatternBatch,
                        edtSerialBatch,
                        edtLinkAPi,
                        edtUserNameViettel,
                        edtPasswordViettel,
                        edtTaxCodeViettel,
                        edtPatternBatchViettel,
                        edtSerialBatchViettel,
                        edtUserNameVnpay,
                        edtPasswordVnpay,
                        edtPatternBatchVnpay,
                        edtSerialBatchVnpay
                    )
                )
            }
            "VNPAY" -> {
                showConfigInvoiceDialogShowProgress(loadingProgress, layoutLoading, true)
                getPresenter().getInvoiceVnPayConfig(
                    VnPayConfigCallback(
                        tvProvider,
                        currentProvider,
                        listTemplateVnpay,
                        layoutConfig,
                        layoutVnpt,
                        layoutViettel,
                        layoutVnpay,
                        loadingProgress,
                        layoutLoading,
                        listTemplate,
                        configVnpt,
                        branchId,
                        listSymbol,
                        configViettel,
                        configVnpay,
                        edtUserName,
                        edtUserPass,
                        edtAccountName,
                        edtAccountPass,
                        edtPatternBatch,
                        edtSerialBatch,
                        edtLinkAPi,
                        edtUserNameViettel,
                        edtPasswordViettel,
                        edtTaxCodeViettel,
                        edtPatternBatchViettel,
                        edtSerialBatchViettel,
                        edtUserNameVnpay,
                        edtPasswordVnpay,
                        edtPatternBatchVnpay,
                        edtSerialBatchVnpay
                    )
                )
            }
            else -> {
                // With no known provider, the shared config area and all three provider sections
                // are hidden, so no half-filled form is shown.
                layoutConfig.visibility = View.GONE
                layoutVnpt.visibility = View.GONE
                layoutViettel.visibility = View.GONE
                layoutVnpay.visibility = View.GONE
            }
        }
        // Shows the current branch's name, or the "choose branch" prompt when the id matches no
        // branch in the session list. This also covers an empty branch list.
        tvBranch.text = (listBranch.find { it.id == branchId }?.name ?: getString(R.string.chon_chi_nhanh))
        // The picker receives the branch, provider and config values captured when the dialog
        // opened, together with every input field, so it can fill the form for the branch that is
        // picked.
        tvBranch.setOnClickListener {
            pleaseSelectBranch(
                branchId,
                listBranch,
                tvBranch,
                currentProvider,
                listTemplate,
                configVnpt,
                listSymbol,
                configViettel,
                listTemplateVnpay,
                configVnpay,
                edtUserName,
                edtUserPass,
                edtAccountName,
                edtAccountPass,
                edtPatternBatch,
                edtSerialBatch,
                edtLinkAPi,
                edtUserNameViettel,
                edtPasswordViettel,
                edtTaxCodeViettel,
                edtPatternBatchViettel,
                edtSerialBatchViettel,
                edtUserNameVnpay,
                edtPasswordVnpay,
                edtPatternBatchVnpay,
                edtSerialBatchVnpay
            )
        }
        // Works like the branch picker, but also receives the loading views and the section
        // layouts, so choosing a provider can show the spinner and switch which section is
        // visible.
        tvProvider.setOnClickListener {
            pleaseSelectProvider(
                currentProvider,
                listProvider,
                loadingProgress,
                layoutLoading,
                tvProvider,
                listTemplate,
                layoutConfig,
                layoutVnpt,
                layoutViettel,
                layoutVnpay,
                configVnpt,
                branchId,
                listSymbol,
                configViettel,
                listTemplateVnpay,
                configVnpay,
                edtUserName,
                edtUserPass,
                edtAccountName,
                edtAccountPass,
                edtPatternBatch,
                edtSerialBatch,
                edtLinkAPi,
                edtUserNameViettel,
                edtPasswordViettel,
                edtTaxCodeViettel,
                edtPatternBatchViettel,
                edtSerialBatchViettel,
                edtUserNameVnpay,
                edtPasswordVnpay,
                edtPatternBatchVnpay,
                edtSerialBatchVnpay
            )
        }
        // Closing only dismisses the dialog. Nothing typed is saved.
        tvCancel.setOnClickListener { dialog.dismiss() }
        tvSave.setOnClickListener {
            // Validation comes before any request. If it fails, no spinner is shown and no update
            // is sent; only a toast asks for the missing fields.
            if (checkValidate(
                    currentProvider,
                    configVnpt,
                    configViettel,
                    configVnpay,
                    edtLinkAPi,
                    edtUserNameViettel,
                    edtPasswordViettel,
                    edtTaxCodeViettel,
                    edtUserName,
                    edtUserPass,
                    edtAccountName,
                    edtAccountPass,
                    edtPatternBatch,
                    edtSerialBatch,
                    edtPatternBatchViettel,
                    edtSerialBatchViettel,
                    edtUserNameVnpay,
                    edtPasswordVnpay,
                    edtPatternBatchVnpay,
                    edtSerialBatchVnpay
                )
            ) {
                // The loading state covers the form while the update runs. UpdateConfigCallback
                // receives the dialog and both loading views, so it can restore the form or close
                // the dialog.
                showConfigInvoiceDialogShowProgress(loadingProgress, layoutLoading, true)
                // The only difference from the "apply to all" button is the boolean false passed
                // here; every other argument is the same.
                getPresenter().updateConfigInvoice(
                    UpdateConfigCallback(
                        currentProvider,
                        configVnpt,
                        configViettel,
                        configVnpay,
                        edtLinkAPi,
                        edtUserNameViettel,
                        edtPasswordViettel,
                        edtTaxCodeViettel,
                        edtUserName,
                        edtUserPass,
                        edtAccountName,
                        edtAccountPass,
                        edtPatternBatch,
                        edtSerialBatch,
                        edtPatternBatchViettel,
                        edtSerialBatchViettel,
                        edtUserNameVnpay,
                        edtPasswordVnpay,
                        edtPatternBatchVnpay,
                        edtSerialBatchVnpay,
                        false,
                        dialog,
                        loadingProgress,
                        layoutLoading
                    )
                )
            } else {
                // Shown whenever validation fails. The dialog stays open and what was typed is
                // kept.
                showToast(getString(R.string.vui_long_nhap_day_du_thong_tin))
            }
        }
        // Same validation and update flow as Save, but the callback gets true instead of false.
        // Everything else passed is the same.
        tvApplyAll.setOnClickListener {
            if (checkValidate(
                    currentProvider,
                    configVnpt,
                    configViettel,
                    configVnpay,
                    edtLinkAPi,
                    edtUserNameViettel,
                    edtPasswordViettel,
                    edtTaxCodeViettel,
                    edtUserName,
                    edtUserPass,
                    edtAccountName,
                    edtAccountPass,
                    edtPatternBatch,
                    edtSerialBatch,
                    edtPatternBatchViettel,
                    edtSerialBatchViettel,
                    edtUserNameVnpay,
                    edtPasswordVnpay,
                    edtPatternBatchVnpay,
                    edtSerialBatchVnpay
                )
            ) {
                showConfigInvoiceDialogShowProgress(loadingProgress, layoutLoading, true)
                getPresenter().updateConfigInvoice(
                    UpdateConfigCallback(
                        currentProvider,
                        configVnpt,
                        configViettel,
                        configVnpay,
                        edtLinkAPi,
                        edtUserNameViettel,
                        edtPasswordViettel,
                        edtTaxCodeViettel,
                        edtUserName,
                        edtUserPass,
                        edtAccountName,
                        edtAccountPass,
                        edtPatternBatch,
                        edtSerialBatch,
                        edtPatternBatchViettel,
                        edtSerialBatchViettel,
                        edtUserNameVnpay,
                        edtPasswordVnpay,
                        edtPatternBatchVnpay,
                        edtSerialBatchVnpay,
                        true,
                        dialog,
                        loadingProgress,
                        layoutLoading
                    )
                )
            } else {
                showToast(getString(R.string.vui_long_nhap_day_du_thong_tin))
            }
        }
        // The dialog is registered before it is shown, which is what lets dismissDialog close it
        // the next time this method runs.
        setMaterialDialog(dialog)
        dialog.show()
    }

    /**
     * Switches between loading and content: visible = true shows the spinner and hides the scroll
     * view, and false does the reverse. The two views are never shown at the same time.
     */
    private fun showConfigInvoiceDialogShowProgress(loadingProgress: BaseCircleProgress, layoutLoading: ScrollView, visible: Boolean) {
        loadingProgress.visibility = if (visible) View.VISIBLE else View.GONE
        layoutLoading.visibility = if (visible) View.GONE else View.VISIBLE
    }
}
