/*
 * Completion callback that logs a productPrice line, then runs the injected callback.
 */
package vn.lordarel.cashiers.ui.shop

import timber.log.Timber

internal class ProductPriceCompleteHandler(private val doSomething: () -> Unit) : Function0<Unit> {

    override fun invoke() {
        Timber.e("productPrice onComplete")
        doSomething()
    }
}
