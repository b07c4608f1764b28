package vn.lordarel.cashiers.ui.setting

import android.content.SharedPreferences
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import kotlin.jvm.internal.Ref
import vn.lordarel.cashiers.data.model.BranchSession
import vn.lordarel.cashiers.data.model.ConfigViettelInvoice
import vn.lordarel.cashiers.data.model.ConfigVnPayInvoice
import vn.lordarel.cashiers.data.model.ConfigVnptInvoice
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.custom.progress.BaseCircleProgress

class SettingActivity : BaseActivity(), SettingContract.View,
    SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * Lets the user pick a branch, then refreshes the invoice config for it. The Ref holders are
     * shared with the other dialog handlers, so writes here are seen by later save and submit
     * calls. The view argument is not read.
     */
    private fun chooseBranch(
        currentBranchId: Ref.IntRef,
        listBranch: List<BranchSession>,
        button: Button,
        currentProvider: Ref.ObjectRef<String>,
        listInvoiceVNPTConfig: Ref.ObjectRef<List<ConfigVnptInvoice>>,
        currentInvoiceVnptConfig: Ref.ObjectRef<ConfigVnptInvoice>,
        listInvoiceViettelConfig: Ref.ObjectRef<List<ConfigViettelInvoice>>,
        currentInvoiceViettelConfig: Ref.ObjectRef<ConfigViettelInvoice>,
        listInvoiceVnPayConfig: Ref.ObjectRef<List<ConfigVnPayInvoice>>,
        currentInvoiceVnPayConfig: Ref.ObjectRef<ConfigVnPayInvoice>,
        edtUserName: TextView,
        edtUserNamePass: TextView,
        edtAccount: TextView,
        edtAccountPass: TextView,
        edtPatternBatch: TextView,
        edtSerialBatch: TextView,
        edtLinkAPI: TextView,
        edtAccountViettel: TextView,
        edtAccountPassViettel: TextView,
        edtTaxCodeViettel: TextView,
        edtPatternBatchViettel: TextView,
        edtSerialBatchViettel: TextView,
        edtAccountVnpay: TextView,
        edtAccountPassVnpay: TextView,
        edtPatternBatchVnpay: TextView,
        edtSerialBatchVnpay: TextView,
        view: View
    ) {
        // The dialog is given the current branch id so it can show the present choice. In the
        // callback, currentBranchId.element is updated before initDataConfig runs. That order
        // matters because initDataConfig receives the same Ref and sees the new id.
        showDialogChooseBranch(currentBranchId.element, listBranch) {
            button.text = it.name
            currentBranchId.element = it.id
            // Reloads the provider configs and fields for the branch just chosen. Nothing happens
            // if the dialog is dismissed without a choice, since this runs only inside the
            // selection callback.
            initDataConfig(
                currentProvider,
                listInvoiceVNPTConfig,
                currentInvoiceVnptConfig,
                currentBranchId,
                listInvoiceViettelConfig,
                currentInvoiceViettelConfig,
                listInvoiceVnPayConfig,
                currentInvoiceVnPayConfig,
                edtUserName,
                edtUserNamePass,
                edtAccount,
                edtAccountPass,
                edtPatternBatch,
                edtSerialBatch,
                edtLinkAPI,
                edtAccountViettel,
                edtAccountPassViettel,
                edtTaxCodeViettel,
                edtPatternBatchViettel,
                edtSerialBatchViettel,
                edtAccountVnpay,
                edtAccountPassVnpay,
                edtPatternBatchVnpay,
                edtSerialBatchVnpay
            )
        }
    }
    /**
     * Opens the provider picker. All state and fields go to a ProviderChosenListener, which
     * receives the same Ref holders, so its changes to currentProvider and the config lists are
     * the ones saveInvoiceConfig and submitInvoiceConfig later branch on. The view argument is not
     * read.
     */
    private fun chooseProvider(
        currentProvider: Ref.ObjectRef<String>,
        listProvider: List<String>,
        progress: BaseCircleProgress,
        scrollView: ScrollView,
        button: Button,
        listInvoiceVNPTConfig: Ref.ObjectRef<List<ConfigVnptInvoice>>,
        layoutVnpt: LinearLayout,
        layoutViettel: LinearLayout,
        layoutVnPay: LinearLayout,
        layoutGeneral: LinearLayout,
        currentInvoiceVnptConfig: Ref.ObjectRef<ConfigVnptInvoice>,
        currentBranchId: Ref.IntRef,
        listInvoiceViettelConfig: Ref.ObjectRef<List<ConfigViettelInvoice>>,
        currentInvoiceViettelConfig: Ref.ObjectRef<ConfigViettelInvoice>,
        listInvoiceVnPayConfig: Ref.ObjectRef<List<ConfigVnPayInvoice>>,
        currentInvoiceVnPayConfig: Ref.ObjectRef<ConfigVnPayInvoice>,
        edtUserName: TextView,
        edtUserNamePass: TextView,
        edtAccount: TextView,
        edtAccountPass: TextView,
        edtPatternBatch: TextView,
        edtSerialBatch: TextView,
        edtLinkAPI: TextView,
        edtAccountViettel: TextView,
        edtAccountPassViettel: TextView,
        edtTaxCodeViettel: TextView,
        edtPatternBatchViettel: TextView,
        edtSerialBatchViettel: TextView,
        edtAccountVnpay: TextView,
        edtAccountPassVnpay: TextView,
        edtPatternBatchVnpay: TextView,
        edtSerialBatchVnpay: TextView,
        view: View
    ) {
        // The current provider is passed so the picker can show the present choice.
        showDialogChooseProvider(
            currentProvider.element,
            listProvider,
            ProviderChosenListener(
                this,
                progress,
                scrollView,
                currentProvider,
                button,
                listInvoiceVNPTConfig,
                layoutVnpt,
                layoutViettel,
                layoutVnPay,
                layoutGeneral,
                currentInvoiceVnptConfig,
                currentBranchId,
                listInvoiceViettelConfig,
                currentInvoiceViettelConfig,
                listInvoiceVnPayConfig,
                currentInvoiceVnPayConfig,
                edtUserName,
                edtUserNamePass,
                edtAccount,
                edtAccountPass,
                edtPatternBatch,
                edtSerialBatch,
                edtLinkAPI,
                edtAccountViettel,
                edtAccountPassViettel,
                edtTaxCodeViettel,
                edtPatternBatchViettel,
                edtSerialBatchViettel,
                edtAccountVnpay,
                edtAccountPassVnpay,
                edtPatternBatchVnpay,
                edtSerialBatchVnpay
            )
        )
    }
    /**
     * The view argument is not read; only the dialog is dismissed.
     */
    private fun closeDialog(dialog: MaterialDialog, view: View) {
        dialog.dismiss()
    }
    /**
     * Validates the fields of the selected provider, then posts that provider's config with false
     * as the first flag. On success the dialog is dismissed from the callback. The view argument
     * is not read.
     */
    private fun saveInvoiceConfig(
        currentProvider: Ref.ObjectRef<String>,
        currentInvoiceVnptConfig: Ref.ObjectRef<ConfigVnptInvoice>,
        currentInvoiceViettelConfig: Ref.ObjectRef<ConfigViettelInvoice>,
        currentInvoiceVnPayConfig: Ref.ObjectRef<ConfigVnPayInvoice>,
        edtUserName: TextView,
        edtUserNamePass: TextView,
        edtAccount: TextView,
        edtAccountPass: TextView,
        edtPatternBatch: TextView,
        edtSerialBatch: TextView,
        edtLinkAPI: TextView,
        progress: BaseCircleProgress,
        scrollView: ScrollView,
        dialog: MaterialDialog,
        edtAccountViettel: TextView,
        edtAccountPassViettel: TextView,
        edtTaxCodeViettel: TextView,
        edtPatternBatchViettel: TextView,
        edtSerialBatchViettel: TextView,
        edtAccountVnpay: TextView,
        edtAccountPassVnpay: TextView,
        edtPatternBatchVnpay: TextView,
        edtSerialBatchVnpay: TextView,
        view: View
    ) {
        // Only the three provider strings "VNPT", "VNPAY" and "VIETTEL" do anything. Any other
        // value of currentProvider, including an empty string, falls through the when with no
        // post, no progress and no dismiss. So the dialog stays open and nothing is reported.
        when (currentProvider.element) {
            "VNPT" -> {
                // The check receives the Ref holder and the VNPT fields. The post below sends
                // currentInvoiceVnptConfig.element as it stands after this call returns.
                if (checkDataVnptBeforePost(
                        currentInvoiceVnptConfig,
                        edtUserName,
                        edtUserNamePass,
                        edtAccount,
                        edtAccountPass,
                        edtPatternBatch,
                        this,
                        edtSerialBatch,
                        edtLinkAPI
                    )
                ) {
                    // The progress is shown only after the matching check passes. If the check
                    // fails, nothing is posted and the dialog stays open so the fields can be
                    // corrected.
                    showProgress(progress, scrollView, true)
                    // The first argument is false here, while submitInvoiceConfig passes true for
                    // the same provider. That flag is the only thing that tells the presenter
                    // which of the two actions is meant.
                    presenter.postInvoiceVnptConfig(
                        false,
                        currentInvoiceVnptConfig
                            .element
                    ) {
                        // The progress is hidden and the dialog is dismissed only inside the
                        // presenter's completion callback. If the callback never runs, the
                        // progress stays visible and the dialog stays open.
                        showProgress(progress, scrollView, false)
                        dialog.dismiss()
                    }
                }
            }

            "VNPAY" -> {
                // The VNPAY check takes four fields, with no link field and no tax code field. The
                // activity is passed last here, while the VNPT check takes it in the middle of its
                // arguments.
                if (checkDataVnPayBeforePost(
                        currentInvoiceVnPayConfig,
                        edtAccountVnpay,
                        edtAccountPassVnpay,
                        edtPatternBatchVnpay,
                        edtSerialBatchVnpay,
                        this
                    )
                ) {
                    showProgress(progress, scrollView, true)
                    presenter.postInvoiceVnPayConfig(false, currentInvoiceVnPayConfig.element) {
                        showProgress(progress, scrollView, false)
                        dialog.dismiss()
                    }
                }
            }

            "VIETTEL" -> {
                // Viettel is the only provider whose check takes a tax code field.
                if (checkDataViettelBeforePost(
                        currentInvoiceViettelConfig,
                        edtAccountViettel,
                        edtAccountPassViettel,
                        edtTaxCodeViettel,
                        edtPatternBatchViettel,
                        edtSerialBatchViettel,
                        this
                    )
                ) {
                    showProgress(progress, scrollView, true)
                    presenter.postInvoiceViettelConfig(
                        false,
                        currentInvoiceViettelConfig
                            .element
                    ) {
                        showProgress(progress, scrollView, false)
                        dialog.dismiss()
                    }
                }
            }
        }
    }
    /**
     * Same as saveInvoiceConfig, but every post passes true as the first flag. The view argument
     * is not read.
     */
    private fun submitInvoiceConfig(
        currentProvider: Ref.ObjectRef<String>,
        currentInvoiceVnptConfig: Ref.ObjectRef<ConfigVnptInvoice>,
        currentInvoiceViettelConfig: Ref.ObjectRef<ConfigViettelInvoice>,
        currentInvoiceVnPayConfig: Ref.ObjectRef<ConfigVnPayInvoice>,
        edtUserName: TextView,
        edtUserNamePass: TextView,
        edtAccount: TextView,
        edtAccountPass: TextView,
        edtPatternBatch: TextView,
        edtSerialBatch: TextView,
        edtLinkAPI: TextView,
        progress: BaseCircleProgress,
        scrollView: ScrollView,
        dialog: MaterialDialog,
        edtAccountViettel: TextView,
        edtAccountPassViettel: TextView,
        edtTaxCodeViettel: TextView,
        edtPatternBatchViettel: TextView,
        edtSerialBatchViettel: TextView,
        edtAccountVnpay: TextView,
        edtAccountPassVnpay: TextView,
        edtPatternBatchVnpay: TextView,
        edtSerialBatchVnpay: TextView,
        view: View
    ) {
        // Same dispatch as saveInvoiceConfig. The only difference is the first argument passed to
        // the presenter's post call, which is true here and false there. Keep the two methods in
        // step when adding a provider or changing a validation check.
        when (currentProvider.element) {
            "VNPT" -> {
                if (checkDataVnptBeforePost(
                        currentInvoiceVnptConfig,
                        edtUserName,
                        edtUserNamePass,
                        edtAccount,
                        edtAccountPass,
                        edtPatternBatch,
                        this,
                        edtSerialBatch,
                        edtLinkAPI
                    )
                ) {
                    showProgress(progress, scrollView, true)
                    presenter.postInvoiceVnptConfig(
                        true,
                        currentInvoiceVnptConfig
                            .element
                    ) {
                        showProgress(progress, scrollView, false)
                        dialog.dismiss()
                    }
                }
            }

            "VNPAY" -> {
                if (checkDataVnPayBeforePost(
                        currentInvoiceVnPayConfig,
                        edtAccountVnpay,
                        edtAccountPassVnpay,
                        edtPatternBatchVnpay,
                        edtSerialBatchVnpay,
                        this
                    )
                ) {
                    showProgress(progress, scrollView, true)
                    presenter.postInvoiceVnPayConfig(true, currentInvoiceVnPayConfig.element) {
                        showProgress(progress, scrollView, false)
                        dialog.dismiss()
                    }
                }
            }

            "VIETTEL" -> {
                if (checkDataViettelBeforePost(
                        currentInvoiceViettelConfig,
                        edtAccountViettel,
                        edtAccountPassViettel,
                        edtTaxCodeViettel,
                        edtPatternBatchViettel,
                        edtSerialBatchViettel,
                        this
                    )
                ) {
                    showProgress(progress, scrollView, true)
                    presenter.postInvoiceViettelConfig(
                        true,
                        currentInvoiceViettelConfig
                            .element
                    ) {
                        showProgress(progress, scrollView, false)
                        dialog.dismiss()
                    }
                }
            }
        }
    }
}
