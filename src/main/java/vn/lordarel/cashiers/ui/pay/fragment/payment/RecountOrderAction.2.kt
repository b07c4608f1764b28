package vn.lordarel.cashiers.ui.pay.fragment.payment

import vn.lordarel.cashiers.data.BusEvent

/**
 * Passed where a no-argument callback is expected; it only posts a recount event on the parent's
 * bus.
 */
internal class RecountOrderAction(private val fragment: PaymentFragment) : () -> Unit {
    override fun invoke() {
        fragment.parent.bus.post(BusEvent.RecountOrder())
    }
}
