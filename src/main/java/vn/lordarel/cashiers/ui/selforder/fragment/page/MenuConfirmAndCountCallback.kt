/*
 * Product callback bound to one list index. It stores the product as the confirmed menu entry at
 * that index, then has the activity recompute the menu total count, so the total already includes
 * the new entry.
 */
package vn.lordarel.cashiers.ui.selforder.fragment.page

import vn.lordarel.cashiers.data.model.Product

internal class MenuConfirmAndCountCallback(
    private val fragment: PageSelfFragment,
    private val index: Int
) : (Product) -> Unit {
    override fun invoke(it: Product) {
        fragment.updateMenuConfirmed(index, it)
        fragment.mSelfActivity.updateMenuTotalCount()
    }
}
