/*
 * Error handler for the QR code payment check that only logs the failure.
 */
package vn.lordarel.cashiers.ui.main

import timber.log.Timber

internal object MainPresenterCheckQRCodeError : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        Timber.e("checkQRCodePayment: onError: ${it.printStackTrace()}")
    }
}
