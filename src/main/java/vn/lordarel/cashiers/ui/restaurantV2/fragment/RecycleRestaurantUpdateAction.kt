/*
 * Handles an edit to the item at index: a positive quantity updates the confirmed item, and a zero
 * or negative quantity deletes it.
 */
package vn.lordarel.cashiers.ui.restaurantV2.fragment

import vn.lordarel.cashiers.data.model.Product

/**
 * RecycleRestaurantUpdateAction - Callback cập nhật món ăn
 */
internal class RecycleRestaurantUpdateAction(
    private val fragment: PageRestaurantFragment,
    private val index: Int
) : Function1<Product, kotlin.Unit> {
    override fun invoke(it: Product) {
        if (it.quantity > 0) {
            fragment.updateMenuConfirmed(index, it)
        } else {
            fragment.deleteMenuConfirmed(index)
        }
    }
}
