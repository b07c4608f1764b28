/*
 * Error callback for sending a payment change: prints the stack trace, then logs a fixed error
 * line.
 */
package vn.lordarel.cashiers.ui.pay.fragment.payment

import timber.log.Timber

object SendChangePaymentErrorHandler : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        it.printStackTrace()
        Timber.e("sendChangePayment onError $Unit")
    }
}
