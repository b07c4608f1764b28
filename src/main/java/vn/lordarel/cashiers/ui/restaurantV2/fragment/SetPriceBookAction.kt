/*
 * Passes the picked TreeView to the fragment as its new price book; a null pick changes nothing.
 */
package vn.lordarel.cashiers.ui.restaurantV2.fragment

import vn.lordarel.cashiers.data.model.TreeView

/**
 * SetPriceBookAction - Thay đổi bảng giá
 */
internal class SetPriceBookAction(private val fragment: PageRestaurantFragment) : Function1<TreeView?, kotlin.Unit> {
    override fun invoke(it: TreeView?) {
        if (it != null) {
            fragment.setPriceBookId(it)
        }
    }
}
