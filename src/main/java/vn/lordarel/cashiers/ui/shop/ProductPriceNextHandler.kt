/*
 * Writes a received price list into the held Product, changing it in place. Nothing changes unless
 * checkExistPrice() is true. Then large-unit products take priceLargeUnit and all others take
 * price, each plus totalTopping.
 */
package vn.lordarel.cashiers.ui.shop

import timber.log.Timber
import vn.lordarel.cashiers.data.model.PriceList
import vn.lordarel.cashiers.data.model.Product

internal class ProductPriceNextHandler(private val product: Product) : Function1<PriceList, Unit> {

    override fun invoke(list: PriceList) {
        Timber.e("productPrice onNext:")

        // Apply the price list's unit price, keeping the product's toppings on top
        if (list.checkExistPrice()) {
            // For example, a priceLargeUnit of 20000 and a totalTopping of 5000 set product.price
            // to 25000.
            if (product.isLargeUnit)
                product.price = list.priceLargeUnit + product.totalTopping
            else
                product.price = list.price + product.totalTopping
        }


    }
}
