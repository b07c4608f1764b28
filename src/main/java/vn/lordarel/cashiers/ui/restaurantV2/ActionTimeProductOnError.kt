/*
 * Error callback for the time-product search: prints the stack trace, then writes an error line
 * through Timber.
 */
package vn.lordarel.cashiers.ui.restaurantV2

import timber.log.Timber

internal object ActionTimeProductOnError : (Throwable) -> Unit {
  override fun invoke(it: Throwable) {
    it.printStackTrace()
    Timber.e("searchTimeProduct onError ${Unit}")
  }
}
