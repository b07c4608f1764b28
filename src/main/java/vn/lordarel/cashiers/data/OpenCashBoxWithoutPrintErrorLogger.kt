/*
 * Logs the Throwable's message, which may be null, at Timber error level.
 */
package vn.lordarel.cashiers.data

import timber.log.Timber

internal object OpenCashBoxWithoutPrintErrorLogger : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        Timber.e("handleOpenCashBoxWithoutPrint onError ${throwable.message}")
    }
}
