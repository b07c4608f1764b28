/*
 * Completion callback with an empty body; calling it has no effect.
 */
package vn.lordarel.cashiers.ui.basic

internal object BaseActivityDisplay2ScreenPresentCompleteHandler : Function0<Unit> {
    override fun invoke() {

    }
}
