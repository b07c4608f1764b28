/*
 * Maps each Product to the result of its data-class style copy() call.
 */
package vn.lordarel.cashiers.ui.shop.fragment

import vn.lordarel.cashiers.data.model.Product

internal object CurrentProductsSendCopy : (Product) -> Product {
    override fun invoke(p1: Product): Product = p1.copy()
}
