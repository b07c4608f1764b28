/*
 * After a successful server events update, copies the payment total into total and sends a copy of
 * the events through the cashiers service. A failed update is only logged.
 */
package vn.lordarel.cashiers.ui.restaurantV2

import timber.log.Timber
import vn.lordarel.cashiers.data.CashiersService
import vn.lordarel.cashiers.data.model.ServerEvents

private class UpdateServerEventsBackNextHandler(
    private val serverEvents: ServerEvents,
    private val cashiersService: CashiersService
) : (Boolean) -> Unit {
    override fun invoke(isSuccess: Boolean) {
        Timber.e("updateServerEventsBackPayment onNext " + isSuccess)
        if (isSuccess) {
            Timber.e(serverEvents.toString())
            // Total is set before the copy is made, so the sent events carry the payment total.
            serverEvents.jsonContent.total = serverEvents.jsonContent.totalPayment
            cashiersService.sendMessage(serverEvents.copy())
        }
    }
}
