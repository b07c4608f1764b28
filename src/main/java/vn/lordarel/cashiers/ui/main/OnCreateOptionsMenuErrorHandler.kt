package vn.lordarel.cashiers.ui.main

// Errors raised while building the options menu are ignored.
internal object OnCreateOptionsMenuErrorHandler : (Throwable) -> Unit {
    /**
     * The body is empty on purpose: any throwable from menu building is swallowed and never
     * reaches a crash handler.
     */
    override fun invoke(error: Throwable) {
    }
}
