/*
 * Predicate that keeps only Product instances; null and every other type give false.
 */
package vn.lordarel.cashiers.ui.shop.fragment

import vn.lordarel.cashiers.data.model.Product

object ProductFilter : (Any?) -> Boolean {
  override fun invoke(o: Any?): Boolean {
    return o is Product
  }
}
