/*
 * Logs a fixed error-level Timber message each time it is invoked.
 */
package vn.lordarel.cashiers.data

import timber.log.Timber

internal object OpenCashBoxWithoutPrintCompleteLogger : () -> Unit {
    override fun invoke() {
        Timber.e("handleOpenCashBoxWithoutPrint onComplete")
    }
}
