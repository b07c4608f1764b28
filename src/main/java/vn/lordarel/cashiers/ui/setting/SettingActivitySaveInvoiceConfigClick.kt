/*
 * Forwards a click to SettingActivity.handleClick$lambda-1. It passes the provider holder, the
 * three current invoice config holders, the input fields for each provider, a progress view, a
 * scroll view and a MaterialDialog. Each property is fixed at construction and handed over again
 * on every click. The Ref holders let the handler see whatever provider and config have been
 * stored in them since then.
 */
package vn.lordarel.cashiers.ui.setting

import android.view.View
import android.widget.ScrollView
import android.widget.TextView
import com.afollestad.materialdialogs.MaterialDialog
import kotlin.jvm.internal.Ref
import vn.lordarel.cashiers.ui.custom.progress.BaseCircleProgress

/**
 * Same parameters as SettingActivitySubmitInvoiceConfigClick, but clicks are routed to a different
 * handler.
 */
class SettingActivitySaveInvoiceConfigClick(
    val currentProvider: Ref.ObjectRef<*>,
    val settingActivity: SettingActivity,
    val currentInvoiceVnptConfig: Ref.ObjectRef<*>,
    val currentInvoiceViettelConfig: Ref.ObjectRef<*>,
    val currentInvoiceVnPayConfig: Ref.ObjectRef<*>,
    val edtUserName: TextView,
    val edtUserNamePass: TextView,
    val edtAccount: TextView,
    val edtAccountPass: TextView,
    val edtPatternBatch: TextView,
    val edtSerialBatch: TextView,
    val edtLinkAPI: TextView,
    val progress: BaseCircleProgress,
    val scrollView: ScrollView,
    val dialog: MaterialDialog,
    val edtAccountViettel: TextView,
    val edtAccountPassViettel: TextView,
    val edtTaxCodeViettel: TextView,
    val edtPatternBatchViettel: TextView,
    val edtSerialBatchViettel: TextView,
    val edtAccountVnpay: TextView,
    val edtAccountPassVnpay: TextView,
    val edtPatternBatchVnpay: TextView,
    val edtSerialBatchVnpay: TextView
) : View.OnClickListener {
    /**
     * Makes exactly one call per click and returns nothing. v may be null and is passed through
     * unchecked.
     */
    override fun onClick(v: View?) {
        // Here currentProvider comes before settingActivity, the reverse of the chooser listeners.
        // The order must match handleClick$lambda-1 exactly.
        SettingActivity.`handleClick$lambda-1`(
            currentProvider,
            settingActivity,
            currentInvoiceVnptConfig,
            currentInvoiceViettelConfig,
            currentInvoiceVnPayConfig,
            edtUserName,
            edtUserNamePass,
            edtAccount,
            edtAccountPass,
            edtPatternBatch,
            edtSerialBatch,
            edtLinkAPI,
            progress,
            scrollView,
            dialog,
            edtAccountViettel,
            edtAccountPassViettel,
            edtTaxCodeViettel,
            edtPatternBatchViettel,
            edtSerialBatchViettel,
            edtAccountVnpay,
            edtAccountPassVnpay,
            edtPatternBatchVnpay,
            edtSerialBatchVnpay,
            v
        )
    }
}
