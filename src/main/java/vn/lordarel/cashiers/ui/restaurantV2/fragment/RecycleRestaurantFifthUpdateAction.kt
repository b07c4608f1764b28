/*
 * Callback for an edited Product at a fixed list index: it keeps the item when its quantity is
 * positive and drops it otherwise.
 */
package vn.lordarel.cashiers.ui.restaurantV2.fragment

import vn.lordarel.cashiers.data.model.Product

/**
 * RecycleRestaurantFifthUpdateAction - Callback cập nhật món ăn
 */
internal class RecycleRestaurantFifthUpdateAction(
    private val fragment: PageRestaurantFragment,
    private val index: Int
) : Function1<Product, kotlin.Unit> {
    override fun invoke(it: Product) {
        // For example, quantity 2 updates the item, while 0 or -1 deletes the item at index.
        if (it.quantity > 0) {
            fragment.updateMenuConfirmed(index, it)
        } else {
            fragment.deleteMenuConfirmed(index)
        }
    }
}
