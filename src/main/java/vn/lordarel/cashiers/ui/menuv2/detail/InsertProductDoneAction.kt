/*
 * After a new product is saved, this announces it on the bus, shows a success toast and runs the
 * fragment's done handling.
 */
package vn.lordarel.cashiers.ui.menuv2.detail

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.ui.basic.ActivityView

internal class InsertProductDoneAction(private val fragment: MenuDetailFragment) :
    (Product) -> Unit {
    override fun invoke(item: Product) {
        fragment.bus.post(BusEvent.InsertProduct(0,item))
        (fragment.parent as ActivityView).showToast(fragment.getString(R.string.them_moi_thanh_cong), false, 2)
        fragment.handleDoneAction()
        // Clears the image held by the activity's presenter so that a later product does not pick
        // it up.
        fragment.parent.presenter.productImage = null

    }
}
