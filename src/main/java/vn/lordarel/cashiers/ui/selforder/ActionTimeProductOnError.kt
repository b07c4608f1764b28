/*
 * Error handler for the time-product search that prints the stack trace and logs the failure.
 */
package vn.lordarel.cashiers.ui.selforder

import timber.log.Timber

object ActionTimeProductOnError : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        it.printStackTrace()
        Timber.e("searchTimeProduct onError $Unit")
    }
}
