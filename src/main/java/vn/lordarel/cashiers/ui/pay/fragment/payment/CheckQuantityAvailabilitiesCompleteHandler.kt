/*
 * Completion callback that logs the event, then runs the supplied no-argument action.
 */
package vn.lordarel.cashiers.ui.pay.fragment.payment

import timber.log.Timber

class CheckQuantityAvailabilitiesCompleteHandler(private val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        Timber.e("checkQuantityAvailabilities: onComplete")

        action.invoke()
    }
}
