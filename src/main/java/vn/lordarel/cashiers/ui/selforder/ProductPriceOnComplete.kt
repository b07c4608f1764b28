/*
 * Completion callback that writes a Timber error-level log line, then runs the supplied action.
 */
package vn.lordarel.cashiers.ui.selforder

import timber.log.Timber

internal class ProductPriceOnComplete(
    private val doSomething: () -> Unit
) : Function0<Unit> {
    override fun invoke() {
        Timber.e(
            "productPrice onComplete"
        )
        doSomething.invoke()
    }
}
