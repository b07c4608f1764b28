/*
 * Deferred step that starts card payment for the captured content; PaymentSubmitAction hands it to
 * the quantity-availability check.
 */
package vn.lordarel.cashiers.ui.pay.fragment.payment

import vn.lordarel.cashiers.data.model.JsonContent

class PayByCardAction(
    private val fragment: PaymentFragment,
    private val jsonContent: JsonContent
) : Function0<Unit> {
    override fun invoke() {
        fragment.payByCard(jsonContent)
    }
}
