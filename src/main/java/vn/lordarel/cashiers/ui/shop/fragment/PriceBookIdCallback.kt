/*
 * Passes a non-null TreeView to the fragment's setPriceBookId and ignores a null one.
 */
package vn.lordarel.cashiers.ui.shop.fragment

import vn.lordarel.cashiers.data.model.TreeView

internal class PriceBookIdCallback(private val fragment: PageShopFragment) : (TreeView?) -> Unit {
    override fun invoke(view: TreeView?) {
        view?.let { fragment.setPriceBookId(it) }
    }
}
