/*
 * Error callback for adding QR data: prints the throwable's stack trace, then logs a fixed error
 * line.
 */
package vn.lordarel.cashiers.ui.pay.fragment.payment

import timber.log.Timber

object AddDataQRCodeErrorHandler : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        it.printStackTrace()
        Timber.e("addDataQRCode onError $Unit")
    }
}
