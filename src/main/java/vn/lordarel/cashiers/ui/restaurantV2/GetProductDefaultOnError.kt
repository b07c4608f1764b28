/*
 * Error callback for loading the default product: prints the stack trace, then writes an error
 * line through Timber.
 */
package vn.lordarel.cashiers.ui.restaurantV2

import timber.log.Timber

internal object GetProductDefaultOnError : (Throwable) -> Unit {
  override fun invoke(it: Throwable) {
    it.printStackTrace()
    Timber.e("getProductDefault onError ${Unit}")
  }
}
