/*
 * Product callback bound to one index that either updates or removes the confirmed menu entry,
 * depending on the product's quantity.
 */
package vn.lordarel.cashiers.ui.selforder.fragment.page

import vn.lordarel.cashiers.data.model.Product

internal class MenuQuantityCallback(
    private val fragment: PageSelfFragment,
    private val index: Int
) : (Product) -> Unit {
    override fun invoke(it: Product) {
        // A quantity of 0 or less deletes the row at that index, so going from 1 down to 0 removes
        // it instead of storing it.
        if (it.quantity > 0) {
            fragment.updateMenuConfirmed(index, it)
        } else {
            fragment.deleteMenuConfirmed(index)
        }
    }
}
