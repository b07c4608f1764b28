/*
 * Error handler for the offline table change that logs the throwable with its stack trace.
 */
package vn.lordarel.cashiers.ui.main

import timber.log.Timber

internal object MainPresenterChangeTableOfflineError : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        Timber.e(it, "changeTableOffline onError")
    }
}
