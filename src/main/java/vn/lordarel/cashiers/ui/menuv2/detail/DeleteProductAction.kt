/*
 * Asks bus listeners to delete the fragment's current product by posting its list position and id.
 */
package vn.lordarel.cashiers.ui.menuv2.detail

import vn.lordarel.cashiers.data.BusEvent

internal class DeleteProductAction(private val fragment: MenuDetailFragment) : () -> Unit {
    override fun invoke() {
        fragment.bus.post(BusEvent.DeleteProduct(fragment.mPosition,fragment.mProduct.safeId))
    }
}
