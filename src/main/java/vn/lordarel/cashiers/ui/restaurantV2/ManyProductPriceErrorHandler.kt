/*
 * Handles a many-product price error by printing its stack trace, logging a Timber line, then
 * running the supplied callback.
 */
package vn.lordarel.cashiers.ui.restaurantV2

import timber.log.Timber

private class ManyProductPriceErrorHandler(
    private val doSomething: () -> Unit
) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        error.printStackTrace()
        Timber.e("manyProductPrice onError: " + Unit)
        doSomething()
    }
}
