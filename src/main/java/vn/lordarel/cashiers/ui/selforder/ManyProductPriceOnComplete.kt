/*
 * Logs that the product price fetch completed and then runs the caller's follow-up action.
 */
package vn.lordarel.cashiers.ui.selforder

import timber.log.Timber

class ManyProductPriceOnComplete(private val doSomething: () -> Unit) : () -> Unit {
    override fun invoke() {
        Timber.e("manyProductPrice onComplete")
        doSomething.invoke()
    }

}
