/*
 * Wraps an invoice-selection action so that it runs with the picked invoice first, and the dialog
 * is dismissed afterwards.
 */
package vn.lordarel.cashiers.ui.edit.returnproductedit.fragment.detail

import com.afollestad.materialdialogs.MaterialDialog
import vn.lordarel.cashiers.data.model.ResultInvoice

internal class InvoiceDialogSelectHandler(private val action: (ResultInvoice) -> Unit, private val dialog: MaterialDialog) :
    (ResultInvoice) -> Unit {
    override fun invoke(it: ResultInvoice) {
        action.invoke(it)
        dialog.dismiss()
    }

}
