/*
 * Error callback for loading JSON content: prints the stack trace, then logs.
 */
package vn.lordarel.cashiers.ui.restaurantV2

import timber.log.Timber

internal object LoadJsonContentOnError : (Throwable) -> Unit {
  override fun invoke(it: Throwable) {
    it.printStackTrace()
    Timber.e("loadJsonContent onError: ${Unit}")
  }
}
