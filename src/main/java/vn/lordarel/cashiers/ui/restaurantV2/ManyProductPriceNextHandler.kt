/*
 * Reprices the products in an order's details from fetched price entries, then runs the callback.
 * Only products flagged for server pricing change, and only from entries with a matching product
 * id.
 */
package vn.lordarel.cashiers.ui.restaurantV2

import timber.log.Timber
import vn.lordarel.cashiers.data.model.JsonContent
import vn.lordarel.cashiers.data.model.PriceList
import vn.lordarel.cashiers.data.model.Product

private class ManyProductPriceNextHandler(
    private val jsonContent: JsonContent,
    private val doSomething: () -> Unit,
    private val isChangePriceBook: Boolean
) : (List<PriceList>) -> Unit {
    override fun invoke(list: List<PriceList>) {
        Timber.e("manyProductPrice onNext")
        jsonContent.orderDetails.forEach { product ->
            if (isChangePriceBook) {
                product.price = product.basePriceCustomAndTopping
            }
            if (product.isCheckPriceServer) {
                // If several entries share one id, the last one's price stays.
                list.forEach {
                    if (it.productId == product.id) {
                        var price: Double = if (product.isLargeUnit) {
                            it.priceLargeUnit
                        } else {
                            it.price
                        }
                        // A price-book change zeroes the discount and adds toppings directly,
                        // instead of calling getPriceCustomAndTopping.
                        if (isChangePriceBook) {
                            product.discountRatio = 0.0
                            price += product.totalTopping
                        } else {
                            price = product.getPriceCustomAndTopping(price)
                        }
                        product.price = price

                    }

                }
            }
        }
        doSomething()
    }
}
