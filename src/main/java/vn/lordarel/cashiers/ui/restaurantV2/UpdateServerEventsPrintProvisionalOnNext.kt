/*
 * Handles the Boolean result of the print-provisional update. When it is true, it marks the held
 * server event with an action code and sends a copy through the cashiers service. When it is
 * false, it only logs.
 */
package vn.lordarel.cashiers.ui.restaurantV2

import timber.log.Timber
import vn.lordarel.cashiers.data.CashiersService
import vn.lordarel.cashiers.data.model.ServerEvents

class UpdateServerEventsPrintProvisionalOnNext : Function1<Boolean, Unit>{
    private var serverEvents: ServerEvents
    private var cashiersService: CashiersService
    constructor(serverEvents: ServerEvents, cashiersService: CashiersService){
        this.serverEvents = serverEvents
        this.cashiersService = cashiersService
    }

    override fun invoke(p1: Boolean) {
        Timber.e("updateServerEventsPrintProvisional onNext")
        if (p1){
            // The action is set on the held event itself, so it stays set for later invokes.
            serverEvents.jsonContent.action = "A:UPP";
            cashiersService.sendMessage(serverEvents.copy());
        }
    }
}
