/*
 * Error handler for JSON content loading that prints the stack trace and logs.
 */
package vn.lordarel.cashiers.ui.selforder

import timber.log.Timber

object LoadJsonContentOnError: (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        it.printStackTrace()
        Timber.e("loadJsonContent onError: $Unit")
    }
}
