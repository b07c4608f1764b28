/*
 * Image session load error handler; it logs a fixed message and does not use the throwable.
 */
package vn.lordarel.cashiers.ui.shop

import timber.log.Timber

internal object ShopPresenterLoadImageSessionError : Function1<Throwable, Unit>{
    override fun invoke(it: Throwable) {
        Timber.e("loadImageSession onError")
    }
}
