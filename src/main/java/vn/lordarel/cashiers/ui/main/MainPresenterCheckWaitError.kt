/*
 * Error handler for the wait-for-confirmation check that logs a fixed message without the
 * throwable's details.
 */
package vn.lordarel.cashiers.ui.main

import timber.log.Timber

internal object MainPresenterCheckWaitError : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        Timber.e("checkWaitForConfirmation onError")
    }
}
