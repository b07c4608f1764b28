/*
 * Applies an edited product to the confirmed menu entry at a fixed index.
 */
package vn.lordarel.cashiers.ui.shop.fragment

import vn.lordarel.cashiers.data.model.Product

class ProductQuantityHandler(private val fragment: PageShopFragment, private val index: Int) : (Product) -> Unit {
  override fun invoke(it: Product) {
    // A quantity of zero or below removes the entry instead of updating it.
    if (it.quantity > 0) {
      fragment.updateMenuConfirmed(index, it)
    } else {
      fragment.deleteMenuConfirmed(index)
    }
  }
}
