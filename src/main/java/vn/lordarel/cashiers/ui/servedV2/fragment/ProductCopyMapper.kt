/*
 * Maps each product to the result of calling its copy().
 */
package vn.lordarel.cashiers.ui.servedV2.fragment

import vn.lordarel.cashiers.data.model.Product

object ProductCopyMapper : (Product) -> Product {
    override fun invoke(it: Product): Product {
        return it.copy()
    }
}
