/*
 * Writes an edited product back into the customer order at the position captured at construction,
 * whatever its quantity.
 */
package vn.lordarel.cashiers.ui.servedV2.fragment

import vn.lordarel.cashiers.data.model.Product

class CustomerOrderUpdater(
    private val fragment: PageServedFragment,
    private val position: Int
) : (Product) -> Unit {
    override fun invoke(it: Product) {
        fragment.updateCustomerOrder(position, it)
    }
}
