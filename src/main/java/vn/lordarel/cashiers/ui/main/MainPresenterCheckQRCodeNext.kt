/*
 * Next handler for the QR code payment check that logs and ignores the value, null included.
 */
package vn.lordarel.cashiers.ui.main

import timber.log.Timber

internal object MainPresenterCheckQRCodeNext : Function1<Boolean?, Unit> {
    override fun invoke(b: Boolean?) {
        Timber.e("checkQRCodePayment: onNext ")
    }
}
