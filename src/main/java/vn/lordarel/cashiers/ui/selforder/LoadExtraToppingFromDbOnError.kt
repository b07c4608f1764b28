/*
 * Logs only the message of a topping load failure, with no stack trace.
 */
package vn.lordarel.cashiers.ui.selforder

import timber.log.Timber

object LoadExtraToppingFromDbOnError: (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        Timber.e("loadExtraToppingFromDb onError ${it.message}")
    }
}
