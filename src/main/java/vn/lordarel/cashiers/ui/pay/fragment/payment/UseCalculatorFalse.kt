/*
 * Stateless function object that always returns false, for use wherever a Boolean-returning
 * function is expected.
 */
package vn.lordarel.cashiers.ui.pay.fragment.payment

object UseCalculatorFalse : () -> Boolean {
    override fun invoke(): Boolean {
        return false
    }
}
