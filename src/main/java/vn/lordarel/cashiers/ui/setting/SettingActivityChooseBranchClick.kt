/*
 * Forwards a click on the branch chooser to SettingActivity.handleClick$lambda-3, passing every
 * captured value plus the clicked view. The Ref.IntRef and Ref.ObjectRef arguments are mutable
 * holders shared with whoever built this listener. The handler therefore reads, and can replace,
 * their element at click time, rather than seeing values fixed when the listener was made. The
 * branch list, button and text fields are plain references handed over unchanged on every click.
 */
package vn.lordarel.cashiers.ui.setting

import android.view.View
import android.widget.Button
import android.widget.TextView
import kotlin.jvm.internal.Ref

/**
 * Captures the current branch id, the branch list, the branch button and shared references,
 * and passes them to the static click handler.
 */
class SettingActivityChooseBranchClick(
    val settingActivity: SettingActivity,
    val currentBranchId: Ref.IntRef,
    val listBranch: List<*>,
    val btnChooseBranch: Button,
    val currentProvider: Ref.ObjectRef<*>,
    val listInvoiceVNPTConfig: Ref.ObjectRef<*>,
    val currentInvoiceVnptConfig: Ref.ObjectRef<*>,
    val listInvoiceViettelConfig: Ref.ObjectRef<*>,
    val currentInvoiceViettelConfig: Ref.ObjectRef<*>,
    val listInvoiceVnPayConfig: Ref.ObjectRef<*>,
    val currentInvoiceVnPayConfig: Ref.ObjectRef<*>,
    val edtUserName: TextView,
    val edtUserNamePass: TextView,
    val edtAccount: TextView,
    val edtAccountPass: TextView,
    val edtPatternBatch: TextView,
    val edtSerialBatch: TextView,
    val edtLinkAPI: TextView,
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
     * Keeps no state of its own between clicks. Each click makes one call with the same captured
     * objects, and v is passed on as received, null included.
     */
    override fun onClick(v: View?) {
        // Arguments must line up position by position with the handler's parameter list. If a
        // field is added or removed on either side, both lists have to change together.
        SettingActivity.`handleClick$lambda-3`(
            settingActivity,
            currentBranchId,
            listBranch,
            btnChooseBranch,
            currentProvider,
            listInvoiceVNPTConfig,
            currentInvoiceVnptConfig,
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
            edtSerialBatchVnpay,
            v
        )
    }
}
