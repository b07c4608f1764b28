/*
 * Error callback for loading extra toppings from the database; logs only the throwable's message.
 */
package vn.lordarel.cashiers.ui.restaurantV2

import timber.log.Timber

internal object LoadExtraToppingFromDbOnError : (Throwable) -> Unit {
  override fun invoke(it: Throwable) {
    Timber.e("loadExtraToppingFromDb onError ${it.message}")
  }
}
