/*
 * Prints the throwable's stack trace and logs a productPrice error line, then runs the injected
 * callback, so that callback runs on failure too.
 */
package vn.lordarel.cashiers.ui.shop

import timber.log.Timber

internal class ProductPriceErrorHandler(private val doSomething: () -> Unit) : Function1<Throwable, Unit> {

    override fun invoke(it: Throwable) {
        it.printStackTrace()
        Timber.e("productPrice onError " + Unit)
        doSomething()
    }
}
