/*
 * Passes an edited product to updateMenuConfirmed at the captured index with no quantity check, so
 * a zero quantity is kept.
 */
package vn.lordarel.cashiers.ui.shop.fragment

import vn.lordarel.cashiers.data.model.Product

class ProductUpdateFromListHandler(private val fragment: PageShopFragment, private val index: Int) : (Product) -> Unit {
  override fun invoke(it: Product) {
    fragment.updateMenuConfirmed(index, it)
  }
}
