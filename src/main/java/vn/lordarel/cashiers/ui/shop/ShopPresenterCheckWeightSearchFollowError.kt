/*
 * Logs the failed product search's throwable message at error level; no stack trace is printed.
 */
package vn.lordarel.cashiers.ui.shop

import timber.log.Timber

internal object ShopPresenterCheckWeightSearchFollowError : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        Timber.e("searchProductFollow onError ${error.message}")
    }
}
