/*
 * Passes content handed back by calculateBeforePay to the presenter's calculator, with the
 * fragment's currency flag and true as the third argument.
 */
package vn.lordarel.cashiers.ui.pay.fragment.payment

import vn.lordarel.cashiers.data.model.JsonContent

class CalculateBeforePayCallback(
    private val fragment: PaymentFragment
) : Function1<JsonContent, Unit> {
    override fun invoke(it: JsonContent) {
        fragment.presenter.calculator(it, fragment.mIsVnd, true)
    }
}
