/*
 * Puts the throwable itself into the logged message through string concatenation, which uses its
 * toString, and prints no stack trace.
 */
package vn.lordarel.cashiers.ui.shop

import timber.log.Timber

internal object UpdateServerEventsPrintProvisionalErrorHandler : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        Timber.e("updateServerEventsPrintProvisional onError: " + it)

    }
}
