/*
 * Error handler for loading pending confirmations that logs only the throwable's message.
 */
package vn.lordarel.cashiers.ui.main

import timber.log.Timber

internal object MainPresenterLoadWaitError : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        Timber.e("loadWaitForConfirmationAll onError: ${it.message}")
    }
}
