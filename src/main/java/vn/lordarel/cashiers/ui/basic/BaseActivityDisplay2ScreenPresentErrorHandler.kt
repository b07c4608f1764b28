/*
 * Error callback that swallows the Throwable passed to it silently.
 */
package vn.lordarel.cashiers.ui.basic

internal object BaseActivityDisplay2ScreenPresentErrorHandler : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {

    }
}
