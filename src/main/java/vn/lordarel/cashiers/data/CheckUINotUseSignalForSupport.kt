/*
 * A no-argument function object that always returns true.
 */
package vn.lordarel.cashiers.data

class CheckUINotUseSignalForSupport : (() -> Boolean) {
    operator override fun invoke(): Boolean {
        return true
    }
}
