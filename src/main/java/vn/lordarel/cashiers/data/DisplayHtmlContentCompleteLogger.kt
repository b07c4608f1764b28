/*
 * Logs a fixed error-level Timber message when invoked, taking no arguments.
 */
package vn.lordarel.cashiers.data

import timber.log.Timber

internal object DisplayHtmlContentCompleteLogger : () -> Unit {
    override fun invoke() {
        Timber.e("display Html Content onComplete")
    }
}
