/*
 * Error callback for sending a payment message; it logs the error and does nothing else.
 */
package vn.lordarel.cashiers.ui.main

import kotlin.Unit
import timber.log.Timber

internal object PaymentSendMessageOnError :
    Function1<Throwable, Unit> {
    override operator fun invoke(it:Throwable) {
        Timber.e("paymentSendMessage: onError: " + it)
    }
}
