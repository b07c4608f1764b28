/*
 * Logs a price fetch failure and still runs the caller's follow-up, so it runs even when no prices
 * arrived.
 */
package vn.lordarel.cashiers.ui.selforder

import timber.log.Timber

class ManyProductPriceOnError(private val doSomething: () -> Unit) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        it.printStackTrace()
        Timber.e("manyProductPrice onError: $Unit")
        doSomething.invoke()
    }

}
