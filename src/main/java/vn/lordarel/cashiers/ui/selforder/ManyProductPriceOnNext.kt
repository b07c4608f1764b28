/*
 * Recomputes the price of each order line from the fetched price lists, changing the lines inside
 * the given JsonContent in place.
 */
package vn.lordarel.cashiers.ui.selforder

import timber.log.Timber
import vn.lordarel.cashiers.data.model.JsonContent
import vn.lordarel.cashiers.data.model.PriceList

class ManyProductPriceOnNext(private val jsonContent: JsonContent): (List<PriceList>) -> Unit {
    override fun invoke(priceLists: List<PriceList>) {
        Timber.e("manyProductPrice onNext $priceLists")
        // First each line is reset to its stored price plus toppings, so lines without a server
        // match still get a fresh total, and a null isLargeUnit counts as the small unit.
        jsonContent.orderDetails.forEach {
            if (it.isLargeUnit == true) {
                it.price = it.priceLargeUnit + it.totalTopping
            } else {
                it.price = it.unitPrice + it.totalTopping
            }
            // Only lines flagged for server checking are overridden, for example unitPrice 20000
            // and toppings 5000 give 25000, or 23000 with a server price of 18000.
            if (it.isCheckPriceServer) {
                priceLists.forEach { priceList ->
                    if (priceList.productId == it.id) {
                        if (it.isLargeUnit == true) {
                            it.price = priceList.priceLargeUnit + it.totalTopping
                        } else {
                            it.price = priceList.price + it.totalTopping
                        }
                        it.discountRatio = 0.0
                    }
                }
            }
        }
    }

}
