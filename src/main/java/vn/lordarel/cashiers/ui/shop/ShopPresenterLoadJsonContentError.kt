/*
 * JSON content load error handler: prints the stack trace and logs a fixed message.
 */
package vn.lordarel.cashiers.ui.shop

import timber.log.Timber

internal object ShopPresenterLoadJsonContentError : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        it.printStackTrace()
        Timber.e("loadJsonContent onError: $Unit")
    }
}
