/*
 * Error handler for a product time search: prints the stack trace, then logs a fixed message at
 * error level.
 */
package vn.lordarel.cashiers.ui.shop

import timber.log.Timber

internal object ShopPresenterActionTimeProductError : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        it.printStackTrace()
        Timber.e("searchTimeProduct onError $Unit")
    }
}
