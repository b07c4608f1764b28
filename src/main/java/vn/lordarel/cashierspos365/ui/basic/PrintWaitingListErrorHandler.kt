/*
 * Error callback that ignores each throwable it receives.
 */
package vn.lordarel.cashierspos365.ui.basic

object PrintWaitingListErrorHandler : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        // Errors are ignored.
    }
}
