/*
 * Predicate that is true only for values of type Product.
 */
package vn.lordarel.cashiers.ui.restaurantV2.fragment

import vn.lordarel.cashiers.data.model.Product

internal object ProductTypeFilter : (Any?) -> Boolean {
    override fun invoke(it: Any?): Boolean {
        return it is Product
    }
}
