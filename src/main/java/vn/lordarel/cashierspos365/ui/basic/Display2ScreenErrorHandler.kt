/*
 * Error callback that accepts any throwable and discards it.
 */
package vn.lordarel.cashierspos365.ui.basic

object Display2ScreenErrorHandler : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        // Errors are ignored.
    }
}
