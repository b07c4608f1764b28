/*
 * Predicate that returns true only for Product instances, and false for null or any other type.
 */
package vn.lordarel.cashiers.ui.shop.fragment

import vn.lordarel.cashiers.data.model.Product

internal object CurrentProductsSendFilter : (Any?) -> Boolean {
    override fun invoke(p1: Any?): Boolean = p1 is Product
}
