/*
 * Logs the throwable from a pending-order count at error level; nothing else happens.
 */
package vn.lordarel.cashiers.ui.shop

import timber.log.Timber

internal object ShopPresenterCountPendingOrderError : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        Timber.e("countPendingOrder onError $it")
    }
}
