/*
 * Next handler that logs each emission and does not use the value, even when null.
 */
package vn.lordarel.cashiers.ui.main

import timber.log.Timber

internal object MainPresenterInitFirstDataShopShopNext : Function1<Boolean?, Unit> {
    override fun invoke(b: Boolean?) {
        Timber.e("addServerEvent onNext ")
    }
}
