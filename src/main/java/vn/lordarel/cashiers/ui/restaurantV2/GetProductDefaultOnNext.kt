/*
 * Success callback for loading the default product: logs the event, then hands the emitted Product
 * unchanged to the supplied action.
 */
package vn.lordarel.cashiers.ui.restaurantV2

import timber.log.Timber

import vn.lordarel.cashiers.data.model.Product

internal class GetProductDefaultOnNext(private val action: (product: Product) -> Unit) : (Product) -> Unit {
  override fun invoke(it: Product) {
    Timber.e("getProductDefault onNext")
    action(it)
  }
}
