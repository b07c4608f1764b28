/*
 * A predicate that accepts only Product instances, so null always fails.
 */
package vn.lordarel.cashiers.ui.servedV2.fragment

import vn.lordarel.cashiers.data.model.Product

object ConfirmedProductFilter : (Any?) -> Boolean {
    override fun invoke(it: Any?): Boolean = it is Product
}
