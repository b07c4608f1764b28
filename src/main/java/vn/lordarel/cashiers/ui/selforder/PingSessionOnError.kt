/*
 * Error handler for the session ping that prints the stack trace and logs.
 */
package vn.lordarel.cashiers.ui.selforder

import timber.log.Timber

object PingSessionOnError: (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        it.printStackTrace()
        Timber.e("pingSession onError $Unit")
    }
}
