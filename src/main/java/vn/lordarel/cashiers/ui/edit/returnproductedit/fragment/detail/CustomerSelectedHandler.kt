/*
 * Applies a chosen customer to the return being edited by setting the fragment's partner fields,
 * showing the name and revealing the remove-customer button.
 */
package vn.lordarel.cashiers.ui.edit.returnproductedit.fragment.detail

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.Partner

internal class CustomerSelectedHandler(
    private val fragment: ReturnProductEditDetailFragment
) : (Partner) -> Unit {
    override fun invoke(it: Partner) {
        // An id of 0 or less leaves both choosePartner and partnerId null, although the name and
        // the remove button are still shown.
        fragment.choosePartner = if (it.id > 0) it.convertPartnerOnline() else null
        fragment.partnerId = if (it.id > 0) it.id else null
        fragment.requireView().findViewById<TextView>(R.id.tvCustomer).text = it.name
        fragment.requireView().findViewById<ImageButton>(R.id.btnRemoveCustomer).visibility =
            View.VISIBLE

    }

}
