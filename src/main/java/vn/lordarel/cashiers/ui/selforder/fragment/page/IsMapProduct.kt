/*
 * Type check that returns true only for Product instances, and false for null or any other value.
 */
package vn.lordarel.cashiers.ui.selforder.fragment.page

import vn.lordarel.cashiers.data.model.Product

internal object IsMapProduct : (Any?) -> Boolean {
    override fun invoke(it: Any?): Boolean {
        return it is Product
    }
}
