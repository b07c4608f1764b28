/*
 * Success callback for an offline server-events update: only a true result sets the event's action
 * and sends the event through the cashiers service, while false just logs.
 */
package vn.lordarel.cashiers.ui.pay.fragment.payment

import timber.log.Timber
import vn.lordarel.cashiers.data.CashiersService
import vn.lordarel.cashiers.data.model.ServerEvents

class UpdateServerEventsOfflineOnNext(
    private val serverEvents: ServerEvents,
    private val cashiersService: CashiersService
) : Function1<Boolean, Unit> {
    override fun invoke(it: Boolean) {
        Timber.e("updateServerEvents onNext:")
        if (it) {
            // The change is made on the held instance, so it persists beyond this call.
            serverEvents.jsonContent.action = "A:UPI"
            cashiersService.sendMessage(serverEvents.copy())
        }
    }
}
