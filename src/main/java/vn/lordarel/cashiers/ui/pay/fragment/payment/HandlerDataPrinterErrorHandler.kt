/*
 * Error callback that prints the stack trace and logs, then still runs actionDone, so the caller's
 * finishing step also happens on failure.
 */
package vn.lordarel.cashiers.ui.pay.fragment.payment

import timber.log.Timber

class HandlerDataPrinterErrorHandler(private val actionDone: () -> Unit) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        it.printStackTrace()
        Timber.e("handlerDataPrinter onError: $Unit")

        actionDone.invoke()
    }
}
