/*
 * Logout error handler: prints the stack trace and logs, then still runs the caller's action. The
 * action therefore runs whether logout completes or fails.
 */
package vn.lordarel.cashiers.ui.shop

import timber.log.Timber

internal class ShopPresenterLogoutError(
    private val action: () -> Unit
) : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        it.printStackTrace()
        Timber.e("onError = onError: $Unit")
        action.invoke()
    }
}
