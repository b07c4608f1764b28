/*
 * Runs once the VNPAY invoice configurations have loaded. It saves them into their shared box,
 * ends the loading state, reveals the config area with only the VNPAY section shown, and then
 * fills the fields through initDataConfig. Because every list, selection and branch id sits in a
 * Ref box, writes made here reach the activity and the sibling callbacks that hold the same boxes.
 * Storing the list first means initDataConfig is handed the new VNPAY list rather than the
 * previous one.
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
 * Takes the boxes and fields of all three providers because initDataConfig is always given the
 * full set, whichever provider loaded.
 */
internal class SettingActivityVnPayConfigsLoaded(private val btnChooseProvider: Button, private val currentProvider: Ref.ObjectRef<String>, private val listInvoiceVnPayConfig: Ref.ObjectRef<List<ConfigVnPayInvoice>>, private val layoutConfig: LinearLayout, private val layoutVnptConfig: LinearLayout, private val layoutViettelConfig: LinearLayout, private val layoutVnPayConfig: LinearLayout, private val progressLoading: BaseCircleProgress, private val scrollView: ScrollView , private val listInvoiceVNPTConfig: Ref.ObjectRef<List<ConfigVnptInvoice>>, private val currentInvoiceVnptConfig: Ref.ObjectRef<ConfigVnptInvoice>, private val currentBranchId: Ref.IntRef, private val listInvoiceViettelConfig: Ref.ObjectRef<List<ConfigViettelInvoice>>, private val currentInvoiceViettelConfig: Ref.ObjectRef<ConfigViettelInvoice>, private val currentInvoiceVnPayConfig: Ref.ObjectRef<ConfigVnPayInvoice>, private val edtUserName: TextView, private val edtUserNamePass : TextView,private val edtAccount:TextView,private val edtAccountPass:TextView, private val edtPatternBatch:TextView, private val edtSerialBatch:TextView, private val edtLinkAPI:TextView,private val edtAccountViettel:TextView,private val edtAccountPassViettel:TextView,private val edtTaxCodeViettel:TextView,private val edtPatternBatchViettel:TextView, private val edtSerialBatchViettel:TextView, private val edtAccountVnpay:TextView,private val edtAccountPassVnpay:TextView,private val edtPatternBatchVnpay:TextView,private val edtSerialBatchVnpay:TextView) : Lambda<Unit>(1), Function1<List<ConfigVnPayInvoice>, Unit> {

    override fun invoke(invoices: List<ConfigVnPayInvoice>) {
        // The label comes from the box as it stands when loading finishes, not when this callback
        // was built.
        btnChooseProvider.text = currentProvider.element
        // Replaces whatever list the box held before; an empty list is kept as is.
        listInvoiceVnPayConfig.element = invoices
        SettingActivity.showConfigInvoiceDialogShowProgress(progressLoading, scrollView, false)
        layoutConfig.visibility = View.VISIBLE
        layoutVnptConfig.visibility = View.GONE
        // VNPT and Viettel sections are hidden so that only VNPAY fields remain on screen.
        layoutViettelConfig.visibility = View.GONE
        layoutVnPayConfig.visibility = View.VISIBLE
        // A misordered pair of TextView arguments still compiles, so the order must match the
        // parameter list and the Viettel and VNPT loaded callbacks.
        SettingActivity.initDataConfig(currentProvider, listInvoiceVNPTConfig, currentInvoiceVnptConfig, currentBranchId, listInvoiceViettelConfig, currentInvoiceViettelConfig, listInvoiceVnPayConfig, currentInvoiceVnPayConfig, edtUserName, edtUserNamePass, edtAccount , edtAccountPass, edtPatternBatch , edtSerialBatch , edtLinkAPI ,edtAccountViettel ,edtAccountPassViettel  ,edtTaxCodeViettel  ,edtPatternBatchViettel ,  edtSerialBatchViettel  , edtAccountVnpay ,edtAccountPassVnpay ,edtPatternBatchVnpay ,edtSerialBatchVnpay)
    }
}
