/*
 * Empty completion callback; invoking it has no effect.
 */
package vn.lordarel.cashiers.ui.basic

internal object BaseActivityShowPopupPrintWaitingListCompleteHandler : kotlin.jvm.functions.Function0<Unit> {
    override fun invoke() {
    }
}
