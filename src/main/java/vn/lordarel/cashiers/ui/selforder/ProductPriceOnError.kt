/*
 * Error callback that prints the throwable's stack trace, logs a Timber message, then runs the
 * supplied action.
 */
package vn.lordarel.cashiers.ui.selforder

import timber.log.Timber

internal class ProductPriceOnError(
    private val doSomething: () -> Unit
) : Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
        Timber.e("productPrice onError $Unit")
        doSomething.invoke()
    }
}
