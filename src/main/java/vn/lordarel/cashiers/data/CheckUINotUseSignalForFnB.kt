/*
 * A no-argument function object that always returns false.
 */
package vn.lordarel.cashiers.data

class CheckUINotUseSignalForFnB : (() -> Boolean) {
    operator override fun invoke(): Boolean {
        return false
    }
}
