/*
 * Prints a stack trace and logs a Timber line for an update-server-events error.
 */
package vn.lordarel.cashiers.ui.restaurantV2

import timber.log.Timber

private object RxHandlerDataPrinterErrorLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        error.printStackTrace()
        Timber.e("updateServerEvents onError: " + Unit)
    }
}
