/*
 * Serves as a (Partner) -> Unit callback that wraps the chosen partner in a PartnerChooseCompleted
 * event and passes it directly to the pay activity.
 */
package vn.lordarel.cashiers.ui.pay

import vn.lordarel.cashiers.data.BusEvent
import vn.lordarel.cashiers.data.model.Partner

internal class PayActivityPartnerChooseAction(private val activity: PayActivity) : (Partner) -> Unit {
        override fun invoke(partner: Partner) {
            val evt = BusEvent.PartnerChooseCompleted(partner)
            activity.onPartnerChooseCompleted(evt)
        }

}
