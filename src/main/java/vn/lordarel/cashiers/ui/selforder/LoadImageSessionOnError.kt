/*
 * Logs an image session load failure, and the throwable itself is discarded.
 */
package vn.lordarel.cashiers.ui.selforder

import timber.log.Timber

object LoadImageSessionOnError: (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        Timber.e("loadImageSession onError")
    }
}
