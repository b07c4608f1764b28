/*
 * Next handler that logs each emission and ignores its value, null included.
 */
package vn.lordarel.cashiers.ui.main

import timber.log.Timber

internal object MainPresenterInitFirstDataShopSelfNext : Function1<Boolean?, Unit> {
    override fun invoke(b: Boolean?) {
        Timber.e("addServerEvent onNext ")
    }
}
