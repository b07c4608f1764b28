package vn.lordarel.cashiers.ui.shop.fragment

import vn.lordarel.cashiers.data.model.TreeView

/**
 * The price book picked in the chooser becomes the cart's price book (its prices are fetched again).
 */
internal class PriceBookSelectHandler(private val fragment: PageShopFragment) : (TreeView) -> Unit {
    override fun invoke(treeView: TreeView) {
        fragment.setPriceBookId(treeView)
    }
}
