/*
 * Mapping function that turns each Product into whatever its copy() returns, one result per input.
 */
package vn.lordarel.cashiers.ui.restaurantV2.fragment

import vn.lordarel.cashiers.data.model.Product

/**
 * CopyProductFunction - Tạo copy của product
 */
internal object CopyProductFunction : Function1<Product, Product> {
    override fun invoke(it: Product): Product {
        return it.copy()
    }
}
