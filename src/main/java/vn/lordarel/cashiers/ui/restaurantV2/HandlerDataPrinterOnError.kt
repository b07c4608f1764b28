/*
 * Error callback for kitchen printing: prints the stack trace and logs, leaving the shared flag as
 * it was.
 */
package vn.lordarel.cashiers.ui.restaurantV2

import timber.log.Timber

internal object HandlerDataPrinterOnError : (Throwable) -> Unit {
  override fun invoke(it: Throwable) {
    it.printStackTrace()
    Timber.e("handlerDataPrinter onError: ${Unit}")
  }
}
