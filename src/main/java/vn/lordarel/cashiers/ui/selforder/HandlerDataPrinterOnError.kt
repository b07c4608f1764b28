/*
 * Error handler for the cook-print stream that prints the stack trace and logs.
 */
package vn.lordarel.cashiers.ui.selforder

import timber.log.Timber

object HandlerDataPrinterOnError: (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        it.printStackTrace()
        Timber.e("handlerDataPrinter onError: $Unit")
    }
}
