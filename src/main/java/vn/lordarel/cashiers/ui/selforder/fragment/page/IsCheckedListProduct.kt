/*
 * Predicate that returns true only when the given value is a Product, so null gives false.
 */
package vn.lordarel.cashiers.ui.selforder.fragment.page

import vn.lordarel.cashiers.data.model.Product

internal object IsCheckedListProduct : (Any?) -> Boolean {
    override fun invoke(o: Any?): Boolean {
        return (o is Product)
    }
}
