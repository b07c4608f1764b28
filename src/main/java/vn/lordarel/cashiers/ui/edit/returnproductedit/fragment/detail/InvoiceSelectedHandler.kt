/*
 * Applies a chosen invoice to the return being edited. It asks the presenter for the invoice's
 * products, then copies the invoice's partner onto both the fragment and the return, or clears
 * those fields when the invoice has none.
 */
package vn.lordarel.cashiers.ui.edit.returnproductedit.fragment.detail

import android.widget.TextView
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.ResultInvoice

internal class InvoiceSelectedHandler(private val fragment: ReturnProductEditDetailFragment) :
    (ResultInvoice) -> Unit {
    override fun invoke(it: ResultInvoice) {

        // The product result goes to ProductListResultHandler, which replaces the presenter's
        // product list and refreshes the screen.
        fragment.presenter.getProductInvoice(it,
            ProductListResultHandler(fragment)
        )

        if (it.partnerId != null) {
            fragment.choosePartner = it.partner
            fragment.partnerId = it.partnerId
            // This assumes partner is set whenever partnerId is; a null partner at this point
            // throws.
            fragment.requireView().findViewById<TextView>(R.id.tvCustomer).text = it.partner!!.name
            fragment.mResultReturnProduct.partner = it.partner
            fragment.mResultReturnProduct.partnerId = it.partnerId
        } else {
            // With no partner on the invoice, the label shows a walk-in customer and any earlier
            // partner fields are cleared.
            fragment.choosePartner = null
            fragment.partnerId = null
            fragment.mResultReturnProduct.partner = null
            fragment.mResultReturnProduct.partnerId = null
            fragment.requireView().findViewById<TextView>(R.id.tvCustomer).text =
                fragment.getString(R.string.khach_le)
        }

    }
}
