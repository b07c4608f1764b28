/*
 * Error handler for server event updates that prints the stack trace and logs the error through
 * Timber.
 */
package vn.lordarel.cashiers.ui.selforder.fragment.page

import timber.log.Timber

internal object ServerEventErrorHandler : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        it.printStackTrace()
        Timber.e("updateCurrentServerEvent: onError $it")
    }
}
