/*
 * Handler for each PriceList emission. It logs the list and, only when checkExistPrice holds,
 * overwrites the held Product's price in place; otherwise the price is left unchanged.
 */
package vn.lordarel.cashiers.ui.selforder

import timber.log.Timber
import vn.lordarel.cashiers.data.model.PriceList
import vn.lordarel.cashiers.data.model.Product

internal class ProductPriceOnNext(
    private val product: Product

) : (PriceList) -> Unit {

    override fun invoke(list: PriceList) {
        Timber.e(
            "productPrice onNext: $list"
        )
        if (list.checkExistPrice()) {
            // Large-unit products take priceLargeUnit and others take price, then totalTopping is
            // added, e.g. 20000 + 5000 = 25000.
            product.price = if (product.isLargeUnit) {
                list.priceLargeUnit + product.totalTopping

            } else list.price + product.totalTopping
        }
    }
}
