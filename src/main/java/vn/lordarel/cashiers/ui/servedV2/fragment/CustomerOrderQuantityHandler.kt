/*
 * Applies an edited product to the customer order at a fixed position.
 */
package vn.lordarel.cashiers.ui.servedV2.fragment

import vn.lordarel.cashiers.data.model.Product

class CustomerOrderQuantityHandler(
    private val fragment: PageServedFragment,
    private val position: Int
) : (Product) -> Unit {
    override fun invoke(it: Product) {
        // This is an exact comparison: 0.0 deletes the entry, while any other value, such as 0.5,
        // updates it.
        if (it.quantity == 0.0) {
            fragment.deleteCustomerOrder(position)
        } else {
            fragment.updateCustomerOrder(position, it)
        }
    }
}
