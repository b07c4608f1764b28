/*
 * Error callback for logout: it prints the stack trace and logs, then still runs the supplied
 * action, so the follow-up happens even when logout fails.
 */
package vn.lordarel.cashiers.ui.main

import kotlin.Unit
import timber.log.Timber

internal class LogoutOnError(private val action: () -> Unit) :
    Function1<Throwable, Unit> {
    override fun invoke(it:Throwable) {
        it.printStackTrace()
        Timber.e("onError = onError: " + Unit)
        action()
    }
}
