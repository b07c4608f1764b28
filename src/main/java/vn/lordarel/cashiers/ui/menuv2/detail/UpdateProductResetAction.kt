/*
 * Handles save-and-continue for an existing product. It posts the update for its row and shows a
 * success toast. It then turns the form into a new entry based on a copy of the current product.
 */
package vn.lordarel.cashiers.ui.menuv2.detail

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.ui.basic.ActivityView

internal class UpdateProductResetAction(private val fragment: MenuDetailFragment) :
    (Product) -> Unit {
    override fun invoke(item: Product) {
        fragment.bus.post(BusEvent.UpdateProduct(fragment.mPosition,item))
        (fragment.parent as ActivityView).showToast(
            fragment.getString(
                R.string.cap_nhat_du_lieu_thanh_cong
            ), false, 2
        )
        // reset the identity fields so the next save creates a new product
        fragment.mProduct = fragment.mProduct.copy(id = 0, code = "")
        // This must come after the post, which still needs the old position.
        fragment.mPosition = 0
        // Reloads the views so they show the copied product.
        fragment.initData(fragment.mProduct)
    }
}
