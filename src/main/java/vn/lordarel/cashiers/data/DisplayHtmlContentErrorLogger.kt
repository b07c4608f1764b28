/*
 * Logs the given Throwable's string form at Timber error level when invoked.
 */
package vn.lordarel.cashiers.data

import timber.log.Timber

internal object DisplayHtmlContentErrorLogger : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        Timber.e("display Html Content onError $it")
    }
}
