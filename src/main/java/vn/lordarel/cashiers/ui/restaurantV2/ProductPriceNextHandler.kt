/*
 * Sets one product's price from the first fetched price entry, then runs the callback.
 */
package vn.lordarel.cashiers.ui.restaurantV2

import timber.log.Timber
import vn.lordarel.cashiers.data.model.PriceList
import vn.lordarel.cashiers.data.model.Product

private class ProductPriceNextHandler(
    private val product: Product,
    private val doSomething: () -> Unit
) : (List<PriceList>) -> Unit {
    override fun invoke(list: List<PriceList>) {
        Timber.e("productPrice onNext: ")
        val priceList: PriceList? = list.firstOrNull()
        // An empty list leaves the price unchanged, but the callback still runs. For example, a
        // price of 30.0 plus toppings of 5.0 gives 35.0.
        priceList?.let {
            if (product.isLargeUnit) {
                product.price = it.priceLargeUnit + product.totalTopping
            } else {
                product.price = it.price + product.totalTopping
            }
        }
        doSomething()
    }
}
