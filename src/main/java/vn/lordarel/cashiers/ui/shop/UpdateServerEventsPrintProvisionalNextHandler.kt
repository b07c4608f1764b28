package vn.lordarel.cashiers.ui.shop

import timber.log.Timber
import vn.lordarel.cashiers.data.CashiersService
import vn.lordarel.cashiers.data.model.ServerEvents

/**
 * Holds the events so that a copy can be sent after a successful update.
 */
internal class UpdateServerEventsPrintProvisionalNextHandler(private val cashiersService: CashiersService, private val serverEvents: ServerEvents) : Function1<Boolean, Unit> {
    override fun invoke(b: Boolean) {
        Timber.e("updateServerEventsPrintProvisional onNext:")
        // On success, broadcast a copy of the events to the other clients
        if (b) {
            cashiersService.sendMessage(serverEvents.copy())
        }
    }
}
