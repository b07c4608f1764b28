/*
 * Runs once the VNPT invoice configurations have loaded. It records them, leaves the loading
 * state, shows the config area with just the VNPT section, and then fills the form through
 * initDataConfig. The lists, selections and branch id are shared Ref boxes, so whatever is written
 * here is what the activity and the other callbacks later read from them. The list is put into its
 * box before initDataConfig runs, so that call works from the fresh VNPT list.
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
 * Carries all three providers' boxes and fields because initDataConfig needs each of them even
 * when only VNPT has loaded.
 */
internal class SettingActivityVnptConfigsLoaded(private val btnChooseProvider: Button, private val currentProvider: Ref.ObjectRef<String>, private val listInvoiceVNPTConfig: Ref.ObjectRef<List<ConfigVnptInvoice>>, private val layoutConfig: LinearLayout, private val layoutVnptConfig: LinearLayout, private val layoutViettelConfig: LinearLayout, private val layoutVnPayConfig: LinearLayout, private val progressLoading: BaseCircleProgress, private val scrollView: ScrollView, private val currentInvoiceVnptConfig: Ref.ObjectRef<ConfigVnptInvoice>, private val currentBranchId: Ref.IntRef, private val listInvoiceViettelConfig: Ref.ObjectRef<List<ConfigViettelInvoice>>, private val currentInvoiceViettelConfig: Ref.ObjectRef<ConfigViettelInvoice>, private val listInvoiceVnPayConfig: Ref.ObjectRef<List<ConfigVnPayInvoice>>, private val currentInvoiceVnPayConfig: Ref.ObjectRef<ConfigVnPayInvoice>, private val edtUserName: TextView, private val edtUserNamePass : TextView,private val edtAccount:TextView,private val edtAccountPass:TextView, private val edtPatternBatch:TextView, private val edtSerialBatch:TextView, private val edtLinkAPI:TextView,private val edtAccountViettel:TextView,private val edtAccountPassViettel:TextView,private val edtTaxCodeViettel:TextView,private val edtPatternBatchViettel:TextView, private val edtSerialBatchViettel:TextView, private val edtAccountVnpay:TextView,private val edtAccountPassVnpay:TextView,private val edtPatternBatchVnpay:TextView,private val edtSerialBatchVnpay:TextView) : Lambda<Unit>(1), Function1<List<ConfigVnptInvoice>, Unit> {

    override fun invoke(invoices: List<ConfigVnptInvoice>) {
        // The box is read when the data arrives, so a provider changed in the meantime is the one
        // shown.
        btnChooseProvider.text = currentProvider.element
        // The previous list in the box is overwritten, and an empty result is stored unchanged.
        listInvoiceVNPTConfig.element = invoices
        SettingActivity.showConfigInvoiceDialogShowProgress(progressLoading, scrollView, false)
        layoutConfig.visibility = View.VISIBLE
        // Only the VNPT section is made visible, which hides Viettel and VNPAY fields from an
        // earlier choice.
        layoutVnptConfig.visibility = View.VISIBLE
        layoutViettelConfig.visibility = View.GONE
        layoutVnPayConfig.visibility = View.GONE
        // Since nearly every argument is a TextView, swapping two still compiles. Keep this order
        // identical to the parameter list and to the other loaded callbacks.
        SettingActivity.initDataConfig(currentProvider, listInvoiceVNPTConfig, currentInvoiceVnptConfig, currentBranchId, listInvoiceViettelConfig, currentInvoiceViettelConfig, listInvoiceVnPayConfig, currentInvoiceVnPayConfig, edtUserName, edtUserNamePass , edtAccount , edtAccountPass, edtPatternBatch , edtSerialBatch , edtLinkAPI ,edtAccountViettel ,edtAccountPassViettel  ,edtTaxCodeViettel  ,edtPatternBatchViettel ,  edtSerialBatchViettel  , edtAccountVnpay ,edtAccountPassVnpay ,edtPatternBatchVnpay ,edtSerialBatchVnpay)
    }
}
