/*
 * Error handler for loading the default product that only logs the failure.
 */
package vn.lordarel.cashiers.ui.main

import timber.log.Timber

internal object MainPresenterGetProductDefaultError : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        Timber.e("getProductDefault onError ${it.printStackTrace()}")
    }
}
