/*
 * Error callback for deleting a payment: prints the throwable's stack trace, then logs a fixed
 * error line.
 */
package vn.lordarel.cashiers.ui.pay.fragment.payment

import timber.log.Timber

object DeletePaymentErrorHandler : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        it.printStackTrace()
        Timber.e("deletePayment onError $Unit")
    }

}
