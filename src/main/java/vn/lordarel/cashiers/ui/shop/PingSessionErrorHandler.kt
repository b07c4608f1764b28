/*
 * Prints the throwable's stack trace, then logs an error-level pingSession line; nothing is
 * rethrown.
 */
package vn.lordarel.cashiers.ui.shop

import timber.log.Timber

internal object PingSessionErrorHandler : Function1<Throwable, Unit> {

    override fun invoke(it: Throwable) {
        it.printStackTrace()
        Timber.e("pingSession onError " + Unit)
    }
}
