/*
 * Gives the product to updateMenuConfirmed at the captured index, whatever its quantity.
 */
package vn.lordarel.cashiers.ui.shop.fragment

import vn.lordarel.cashiers.data.model.Product

class ProductUpdateHandler(private val fragment: PageShopFragment, private val index: Int) : (Product) -> Unit {
  override fun invoke(it: Product) {
    fragment.updateMenuConfirmed(index, it)
  }
}
