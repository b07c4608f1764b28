/*
 * Handles save-and-continue for a new product. It posts the insert and shows a success toast, then
 * reloads the form from a copy of the current product.
 */
package vn.lordarel.cashiers.ui.menuv2.detail

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.ui.basic.ActivityView

internal class InsertProductResetAction(private val fragment: MenuDetailFragment) :
    (Product) -> Unit {
    override fun invoke(item: Product) {
        fragment.bus.post(BusEvent.InsertProduct(0,item))
        (fragment.parent as ActivityView).showToast(fragment.getString(R.string.them_moi_thanh_cong), false, 2)
        // reset the identity fields so the next save creates a new product
        fragment.mProduct = fragment.mProduct.copy(id = 0, code = "")
        // This matches the 0 position that is posted for inserts.
        fragment.mPosition = 0
        // Refreshes the views from the reset product. Its other fields stay filled in for the next
        // entry.
        fragment.initData(fragment.mProduct)
    }
}
