/*
 * Logout completion handler: logs a line, then runs the caller's action.
 */
package vn.lordarel.cashiers.ui.shop

import timber.log.Timber

internal class ShopPresenterLogoutComplete(
    private val action: () -> Unit
) : Function0<Unit> {
    override fun invoke() {
        Timber.e("logout = onComplete")
        action.invoke()

    }
}
