/*
 * Completion handler for the many-product price request; it logs, then runs the caller's callback.
 */
package vn.lordarel.cashiers.ui.shop

import timber.log.Timber

internal class ShopPresenterManyProductPriceComplete (
    private val doSomething: () -> Unit
) : Function0<Unit> {
    override fun invoke() {
        Timber.e("manyProductPrice onComplete")
        doSomething.invoke()
    }
}
