/*
 * Reacts to the choice of an e-invoice provider by showing the progress indicator and asking the
 * presenter for that provider's configuration. The presenter receives a callback object built from
 * the views and shared references held here, and that callback carries the flow on once the
 * configuration arrives. The Ref holders let this object, the callbacks and whoever built them
 * read and replace the same current provider, branch id, config lists and selected configs. The
 * text fields of all three providers are passed along in every branch, so each callback can reach
 * every provider's form fields.
 */
package vn.lordarel.cashiers.ui.setting

import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import kotlin.jvm.internal.Ref
import vn.lordarel.cashiers.data.model.ConfigViettelInvoice
import vn.lordarel.cashiers.data.model.ConfigVnPayInvoice
import vn.lordarel.cashiers.data.model.ConfigVnptInvoice
import vn.lordarel.cashiers.ui.custom.progress.BaseCircleProgress

/**
 * Apart from the references passed in, this class holds no state. Each Ref field is a mutable
 * holder, so when a callback assigns to its element, every other holder of that same Ref sees the
 * new value.
 */
class ConfigInvoiceProviderSelected(
    private val activity: SettingActivity,
    private val progressLoading: BaseCircleProgress,
    private val scrollView: ScrollView,
    private val currentProvider: Ref.ObjectRef<String>,
    private val btnChooseProvider: Button,
    private val listInvoiceVNPTConfig: Ref.ObjectRef<List<ConfigVnptInvoice>>,
    private val layoutConfig: LinearLayout,
    private val layoutVnptConfig: LinearLayout,
    private val layoutViettelConfig: LinearLayout,
    private val layoutVnPayConfig: LinearLayout,
    private val currentInvoiceVnptConfig: Ref.ObjectRef<ConfigVnptInvoice>,
    private val currentBranchId: Ref.IntRef,
    private val listInvoiceViettelConfig: Ref.ObjectRef<List<ConfigViettelInvoice>>,
    private val currentInvoiceViettelConfig: Ref.ObjectRef<ConfigViettelInvoice>,
    private val listInvoiceVnPayConfig: Ref.ObjectRef<List<ConfigVnPayInvoice>>,
    private val currentInvoiceVnPayConfig: Ref.ObjectRef<ConfigVnPayInvoice>,
    private val edtUserName: TextView,
    private val edtUserNamePass: TextView,
    private val edtAccount: TextView,
    private val edtAccountPass: TextView,
    private val edtPatternBatch: TextView,
    private val edtSerialBatch: TextView,
    private val edtLinkAPI: TextView,
    private val edtAccountViettel: TextView,
    private val edtAccountPassViettel: TextView,
    private val edtTaxCodeViettel: TextView,
    private val edtPatternBatchViettel: TextView,
    private val edtSerialBatchViettel: TextView,
    private val edtAccountVnpay: TextView,
    private val edtAccountPassVnpay: TextView,
    private val edtPatternBatchVnpay: TextView,
    private val edtSerialBatchVnpay: TextView
) : ((String) -> Unit) {
    // The provider must be exactly "VIETTEL", "VNPAY" or "VNPT". Any other string, including a
    // lowercase one, falls through the when, does nothing and shows no progress.
    override fun invoke(provider: String) {
        when (provider) {
            "VIETTEL" -> {
                // Progress is switched on before the request is made, so the loading state covers
                // the whole fetch. The other two branches keep the same order.
                SettingActivity.showConfigInvoiceDialogShowProgress(progressLoading, scrollView, true)
                // The chosen provider string is passed through unchanged. The Viettel callback
                // gets the Viettel list right after the button, and the VNPT and VnPay lists and
                // selections come further down.
                activity.presenter.getInvoiceViettelConfig(
                    SettingActivityViettelProviderSelected(
                        activity, provider, currentProvider, btnChooseProvider,
                        listInvoiceViettelConfig, layoutConfig, layoutVnptConfig, layoutViettelConfig, layoutVnPayConfig,
                        progressLoading, scrollView,
                        listInvoiceVNPTConfig, currentInvoiceVnptConfig,
                        currentBranchId,
                        currentInvoiceViettelConfig,
                        listInvoiceVnPayConfig, currentInvoiceVnPayConfig,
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
            "VNPAY" -> {
                SettingActivity.showConfigInvoiceDialogShowProgress(progressLoading, scrollView, true)
                // For VnPay, the VnPay list takes that early slot, and the Viettel list and
                // selection come after the branch id.
                activity.presenter.getInvoiceVnPayConfig(
                    SettingActivityVnPayProviderSelected(
                        activity, provider, currentProvider, btnChooseProvider,
                        listInvoiceVnPayConfig, layoutConfig, layoutVnptConfig, layoutViettelConfig,
                        layoutVnPayConfig,
                        progressLoading,
                        scrollView,
                        listInvoiceVNPTConfig, currentInvoiceVnptConfig,
                        currentBranchId,
                        listInvoiceViettelConfig, currentInvoiceViettelConfig,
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
            "VNPT" -> {
                SettingActivity.showConfigInvoiceDialogShowProgress(progressLoading, scrollView, true)
                // For VNPT, the VNPT list takes the early slot. The argument order therefore
                // differs in each branch and must match each callback's constructor whenever
                // either one is edited.
                activity.presenter.getInvoiceVnptConfig(
                    SettingActivityVnptProviderSelected(
                        activity, provider, currentProvider, btnChooseProvider,
                        listInvoiceVNPTConfig, layoutConfig, layoutVnptConfig, layoutViettelConfig,
                        layoutVnPayConfig,
                        progressLoading,
                        scrollView,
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
        }

    }
}
