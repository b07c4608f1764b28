/*
 * Logs the given Throwable's string form at Timber error level.
 */
package vn.lordarel.cashiers.data

import timber.log.Timber

internal object PrintReportErrorLogger : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        Timber.e("handlerPrintReport onError $it")
    }
}
