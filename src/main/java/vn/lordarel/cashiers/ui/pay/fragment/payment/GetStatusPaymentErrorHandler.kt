/*
 * Error callback for the payment status: prints the stack trace, then logs a fixed error line.
 */
package vn.lordarel.cashiers.ui.pay.fragment.payment

import timber.log.Timber

object GetStatusPaymentErrorHandler : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        it.printStackTrace()
        Timber.e("getStatusPayment onError $Unit")
    }
}
