/*
 * Runs once the Viettel invoice configurations have loaded. It stores them, ends the loading
 * state, shows the config area with only the Viettel section visible, and then fills the form
 * through initDataConfig. State lives in Ref boxes, so a value written into one here is seen by
 * every other holder of the same box. The list is stored before initDataConfig is called, so that
 * call already finds the new list in its box.
 */
package vn.lordarel.cashiers.ui.setting

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import vn.lordarel.cashiers.data.model.ConfigViettelInvoice
import vn.lordarel.cashiers.data.model.ConfigVnPayInvoice
import vn.lordarel.cashiers.data.model.ConfigVnptInvoice
import vn.lordarel.cashiers.ui.custom.progress.BaseCircleProgress

/**
 * Holds the boxes and fields of all three providers because initDataConfig takes every one of
 * them, not only the Viettel ones.
 */
internal class SettingActivityViettelConfigsLoaded(private val btnChooseProvider: Button, private val currentProvider: Ref.ObjectRef<String>, private val listInvoiceViettelConfig: Ref.ObjectRef<List<ConfigViettelInvoice>>, private val layoutConfig: LinearLayout, private val layoutVnptConfig: LinearLayout, private val layoutViettelConfig: LinearLayout, private val layoutVnPayConfig: LinearLayout, private val progressLoading: BaseCircleProgress, private val scrollView: ScrollView, private val listInvoiceVNPTConfig: Ref.ObjectRef<List<ConfigVnptInvoice>>, private val currentInvoiceVnptConfig: Ref.ObjectRef<ConfigVnptInvoice>, private val currentBranchId: Ref.IntRef, private val currentInvoiceViettelConfig: Ref.ObjectRef<ConfigViettelInvoice>, private val listInvoiceVnPayConfig: Ref.ObjectRef<List<ConfigVnPayInvoice>>, private val currentInvoiceVnPayConfig: Ref.ObjectRef<ConfigVnPayInvoice>, private val edtUserName: TextView, private val edtUserNamePass : TextView,private val edtAccount:TextView,private val edtAccountPass:TextView, private val edtPatternBatch:TextView, private val edtSerialBatch:TextView, private val edtLinkAPI:TextView,private val edtAccountViettel:TextView,private val edtAccountPassViettel:TextView,private val edtTaxCodeViettel:TextView,private val edtPatternBatchViettel:TextView, private val edtSerialBatchViettel:TextView, private val edtAccountVnpay:TextView,private val edtAccountPassVnpay:TextView,private val edtPatternBatchVnpay:TextView,private val edtSerialBatchVnpay:TextView) : Lambda<Unit>(1), Function1<List<ConfigViettelInvoice>, Unit> {

    override fun invoke(invoices: List<ConfigViettelInvoice>) {
        // Reads the box at call time, so the label shows the current provider even if it changed
        // after construction.
        btnChooseProvider.text = currentProvider.element
        // Overwrites the shared list, and an empty result is stored as it is.
        listInvoiceViettelConfig.element = invoices
        SettingActivity.showConfigInvoiceDialogShowProgress(progressLoading, scrollView, false)
        layoutConfig.visibility = View.VISIBLE
        // Only the Viettel section stays visible, which hides fields left over from an earlier
        // provider choice.
        layoutVnptConfig.visibility = View.GONE
        layoutViettelConfig.visibility = View.VISIBLE
        layoutVnPayConfig.visibility = View.GONE
        // Most of these arguments share the TextView type, so a swapped pair still compiles. Keep
        // the order matching the parameter list and the other two loaded callbacks.
        SettingActivity.initDataConfig(currentProvider, listInvoiceVNPTConfig, currentInvoiceVnptConfig, currentBranchId, listInvoiceViettelConfig, currentInvoiceViettelConfig, listInvoiceVnPayConfig, currentInvoiceVnPayConfig, edtUserName, edtUserNamePass , edtAccount , edtAccountPass, edtPatternBatch , edtSerialBatch , edtLinkAPI ,edtAccountViettel ,edtAccountPassViettel  ,edtTaxCodeViettel  ,edtPatternBatchViettel ,  edtSerialBatchViettel  , edtAccountVnpay ,edtAccountPassVnpay ,edtPatternBatchVnpay ,edtSerialBatchVnpay)
    }
}
