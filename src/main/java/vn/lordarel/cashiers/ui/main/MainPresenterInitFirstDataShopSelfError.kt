/*
 * Logs the failure only, and the view is not navigated on this path.
 */
package vn.lordarel.cashiers.ui.main

import timber.log.Timber

internal object MainPresenterInitFirstDataShopSelfError : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        Timber.e("addServerEvent onError ${it.printStackTrace()}")
    }
}
