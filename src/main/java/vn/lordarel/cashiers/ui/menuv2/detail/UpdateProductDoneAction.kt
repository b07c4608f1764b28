/*
 * After an existing product is saved, this posts the update with its list position. It then shows
 * a success toast, runs the fragment's done handling and clears the presenter's pending image.
 */
package vn.lordarel.cashiers.ui.menuv2.detail

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.ui.basic.ActivityView

internal class UpdateProductDoneAction(private val fragment: MenuDetailFragment) :
    (Product) -> Unit {
    override fun invoke(item: Product) {
        // Uses the fragment's stored position, whereas insert actions always post 0.
        fragment.bus.post(BusEvent.UpdateProduct(fragment.mPosition,item))
        (fragment.parent as ActivityView).showToast(
            fragment.getString(
                R.string.cap_nhat_du_lieu_thanh_cong
            ), false, 2
        )
        fragment.handleDoneAction()
        fragment.parent.presenter.productImage = null
    }
}
