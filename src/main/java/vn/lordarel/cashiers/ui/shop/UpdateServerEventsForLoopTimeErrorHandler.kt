/*
 * Prints the throwable's stack trace, then logs an updateServerEvents error line; nothing is
 * rethrown.
 */
package vn.lordarel.cashiers.ui.shop

import timber.log.Timber

internal object UpdateServerEventsForLoopTimeErrorHandler : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        it.printStackTrace()
        Timber.e("updateServerEvents onError: " + Unit)
    }
}
