/*
 * Error handler whose body is empty, so any Throwable is dropped.
 */
package vn.lordarel.cashiers.ui.basic

internal object BaseActivityShowPopupPrintWaitingListErrorHandler : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {

    }
}
