/*
 * Routes a click on the provider chooser to SettingActivity.handleClick$lambda-0. It passes the
 * activity, the provider list and holder, a progress view, a scroll view, the chooser button, four
 * config layouts and every invoice input field for VNPT, Viettel and VnPay. Unlike the branch
 * listener, it carries the layouts and the progress view but not the branch list. currentBranchId
 * still goes along as a holder, so the handler sees whatever branch id was last stored in it.
 */
package vn.lordarel.cashiers.ui.setting

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import kotlin.jvm.internal.Ref
import vn.lordarel.cashiers.ui.custom.progress.BaseCircleProgress

/**
 * Every constructor parameter is a read-only property, so the same view and holder objects are
 * handed over on each click. The views are held as objects, not as their text, so their contents
 * are whatever they show at click time.
 */
class SettingActivityChooseProviderClick(
    val settingActivity: SettingActivity,
    val currentProvider: Ref.ObjectRef<*>,
    val listProvider: List<*>,
    val progress: BaseCircleProgress,
    val scrollView: ScrollView,
    val btnChooseProvider: Button,
    val listInvoiceVNPTConfig: Ref.ObjectRef<*>,
    val layoutConfig: LinearLayout,
    val layoutVnptConfig: LinearLayout,
    val layoutViettelConfig: LinearLayout,
    val layoutVnPayConfig: LinearLayout,
    val currentInvoiceVnptConfig: Ref.ObjectRef<*>,
    val currentBranchId: Ref.IntRef,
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
     * Does nothing beyond the single forwarding call, and keeps no state between clicks.
     */
    override fun onClick(v: View?) {
        // currentBranchId and the ObjectRef holders are shared mutable references, so changes the
        // handler makes are visible to other code holding the same Ref. Argument order must match
        // the handler's signature, with the clicked view last.
        SettingActivity.`handleClick$lambda-0`(
            settingActivity,
            currentProvider,
            listProvider,
            progress,
            scrollView,
            btnChooseProvider,
            listInvoiceVNPTConfig,
            layoutConfig,
            layoutVnptConfig,
            layoutViettelConfig,
            layoutVnPayConfig,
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
            edtSerialBatchVnpay,
            v
        )
    }
}
