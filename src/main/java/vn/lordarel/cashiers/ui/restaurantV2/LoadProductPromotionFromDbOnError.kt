/*
 * Error callback for loading product promotions from the database; logs only the message, no stack
 * trace.
 */
package vn.lordarel.cashiers.ui.restaurantV2

import timber.log.Timber

internal object LoadProductPromotionFromDbOnError : (Throwable) -> Unit {
  override fun invoke(it: Throwable) {
    Timber.e("loadProductPromotionFromDb onError ${it.message}")
  }
}
