/*
 * Logs that logout completed and then runs the caller's action.
 */
package vn.lordarel.cashiers.ui.selforder

import timber.log.Timber

class LogoutOnComplete(private val action: () -> Unit): () -> Unit {
    override fun invoke() {
        Timber.e("logout = onComplete")
        action.invoke()
    }

}
