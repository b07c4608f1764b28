/*
 * Error handler for printer data handling that logs the throwable appended to a fixed message.
 */
package vn.lordarel.cashiers.ui.main

import timber.log.Timber

internal object MainPresenterHandlerDataPrinterError : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        Timber.e("handlerDataPrinter onError: " + it)
    }
}
