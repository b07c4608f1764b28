/*
 * Completion callback that logs the event, then runs the supplied no-argument action.
 */
package vn.lordarel.cashiers.ui.pay.fragment.payment

import timber.log.Timber

class UpdateOnHandAfterPayCompleteHandler(private val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        Timber.e("updateOnHandAfterPay onComplete")

        action.invoke()
    }
}
