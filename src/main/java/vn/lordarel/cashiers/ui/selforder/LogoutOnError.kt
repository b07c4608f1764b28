/*
 * Logs a failed logout with its stack trace and still runs the caller's action afterwards.
 */
package vn.lordarel.cashiers.ui.selforder

import timber.log.Timber

class LogoutOnError(private val action: () -> Unit): (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        it.printStackTrace()
        Timber.e("onError = onError: $Unit")
        action.invoke()
    }

}
