package vn.lordarel.cashiers.ui.basic

/**
 * No-op completion callback; completing the presentation triggers nothing further.
 */
internal object BaseActivityDisplay2ScreenPresent3 : Function0<Unit> {
    override fun invoke() {

    }
}
