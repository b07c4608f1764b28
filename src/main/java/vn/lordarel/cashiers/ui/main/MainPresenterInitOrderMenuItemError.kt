/*
 * Error handler for initializing order menu items that only logs the failure.
 */
package vn.lordarel.cashiers.ui.main

import timber.log.Timber

internal object MainPresenterInitOrderMenuItemError : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        Timber.e("initOrderMenuItem onError ${it.printStackTrace()}")
    }
}
