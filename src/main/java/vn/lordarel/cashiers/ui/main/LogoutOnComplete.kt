/*
 * Completion callback for logout: it logs, then runs the supplied action.
 */
package vn.lordarel.cashiers.ui.main

import kotlin.Unit
import timber.log.Timber

internal class LogoutOnComplete(private val action: () -> Unit) :
    Function0<Unit> {
    override operator fun invoke() {
        Timber.e("logout = onComplete")
        action()
    }
}
