/*
 * Adapts a two-argument currency callback into a one-argument action by dropping the first
 * argument.
 */
package vn.lordarel.cashiers.ui.pay.fragment.payment

class CurrencyChosenAction(
    private val action: (String) -> Unit
) : Function2<Any, String, Unit> {
    override fun invoke(ignored: Any, unit: String) {
        action.invoke(unit)
    }
}
