/*
 * Asks for the order to be recounted by posting a RecountOrder event on the parent's bus.
 */
package vn.lordarel.cashiers.ui.pay.fragment.payment

import vn.lordarel.cashiers.data.BusEvent

class RecountOrderAction(
    private val fragment: PaymentFragment
) : Function0<Unit> {
    override fun invoke() {
        fragment.parent.bus.post(BusEvent.RecountOrder())
    }
}
