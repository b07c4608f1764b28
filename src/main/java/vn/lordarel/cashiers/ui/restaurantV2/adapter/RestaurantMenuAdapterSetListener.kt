/*
 * Listener that takes a position and a Product; its body performs no action.
 */
package vn.lordarel.cashiers.ui.restaurantV2.adapter

import vn.lordarel.cashiers.data.model.Product

class RestaurantMenuAdapterSetListener : Function2<Int, Product, Unit> {
    override fun invoke(p1: Int, p2: Product) {

    }
}
