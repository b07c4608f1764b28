/*
 * Stateless error callback that prints the stack trace, then passes the throwable and its text to
 * Timber.
 */
package vn.lordarel.cashiers.ui.selforder

import timber.log.Timber

internal object RxHandlerDataPrinterOnError : Function1<Throwable, Unit> {

    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
        Timber.e(throwable, "updateServerEvents onError: $throwable")
    }
}
