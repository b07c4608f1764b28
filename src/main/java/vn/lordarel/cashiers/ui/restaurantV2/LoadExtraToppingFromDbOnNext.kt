/*
 * Success callback for loading extra toppings; it receives Unit and just logs.
 */
package vn.lordarel.cashiers.ui.restaurantV2

import timber.log.Timber

internal object LoadExtraToppingFromDbOnNext : (Unit) -> Unit {
  override fun invoke(it: Unit) {
    Timber.e("loadExtraToppingFromDb onNext")
  }
}
