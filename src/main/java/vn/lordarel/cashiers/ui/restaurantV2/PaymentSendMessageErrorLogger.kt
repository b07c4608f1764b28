/*
 * Logs a failed payment message send through Timber, with the error's string form.
 */
package vn.lordarel.cashiers.ui.restaurantV2

import timber.log.Timber

private object PaymentSendMessageErrorLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Timber.e("paymentSendMessage: onError: " + error)
    }
}
