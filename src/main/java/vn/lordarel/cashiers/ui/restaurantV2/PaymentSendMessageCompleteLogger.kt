/*
 * Logs an error-level Timber line when sending the payment message completes.
 */
package vn.lordarel.cashiers.ui.restaurantV2

import timber.log.Timber

private object PaymentSendMessageCompleteLogger : () -> Unit {
    override fun invoke() {
        Timber.e("paymentSendMessage: onComplete")
    }
}
