/*
 * Error handler for the many-product price request: prints the stack trace and logs, then runs the
 * same kind of callback as on completion.
 */
package vn.lordarel.cashiers.ui.shop

import timber.log.Timber

internal class ShopPresenterManyProductPriceError(
    private val doSomething: () -> Unit
) : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        it.printStackTrace()
        Timber.e("manyProductPrice onError: $Unit")
        doSomething.invoke()
    }
}
