/*
 * Stateless function object that always returns true, for use wherever a Boolean-returning
 * function is expected.
 */
package vn.lordarel.cashiers.ui.pay.fragment.payment

object UseCalculatorTrue : () -> Boolean {
    override fun invoke(): Boolean {
        return true
    }
}
