/*
 * Completion callback for sending a payment message; it only logs.
 */
package vn.lordarel.cashiers.ui.main

import kotlin.Unit
import timber.log.Timber

internal object PaymentSendMessageOnComplete :
    Function0<Unit> {
    override operator fun invoke() {
        Timber.e("paymentSendMessage: onComplete")
    }
}
