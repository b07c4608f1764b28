/*
 * Error handler for counting pending orders that logs the throwable's string form.
 */
package vn.lordarel.cashiers.ui.main

import timber.log.Timber

internal object MainPresenterCountPendingError : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        Timber.e("countPendingOrder onError $it")
    }
}
