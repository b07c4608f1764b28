/*
 * Product callback bound to one index. It writes the received product into the fragment's
 * confirmed menu at that position and leaves totals unchanged.
 */
package vn.lordarel.cashiers.ui.selforder.fragment.page

import vn.lordarel.cashiers.data.model.Product

internal class MenuConfirmCallback(
    private val fragment: PageSelfFragment,
    private val index: Int
) : (Product) -> Unit {
    override fun invoke(it: Product) {
        fragment.updateMenuConfirmed(index, it)
    }
}
