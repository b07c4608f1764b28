/*
 * Callback with no arguments that deletes the confirmed menu entry at the captured index.
 */
package vn.lordarel.cashiers.ui.shop.fragment

class ProductDeleteHandler(private val fragment: PageShopFragment, private val index: Int) : () -> Unit {
  override fun invoke() {
    fragment.deleteMenuConfirmed(index)
  }
}
