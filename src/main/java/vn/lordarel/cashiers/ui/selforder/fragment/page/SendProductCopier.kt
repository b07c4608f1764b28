/*
 * Maps each Product to a shallow copy made with the data-class copy().
 */
package vn.lordarel.cashiers.ui.selforder.fragment.page

import vn.lordarel.cashiers.data.model.Product

internal object SendProductCopier : (Product) -> Product {
    override fun invoke(it: Product): Product {

        return it.copy()
    }
}
