/*
 * Logs an updateServerEvents line for every Boolean, true or false, without acting on the value.
 */
package vn.lordarel.cashiers.ui.shop

import timber.log.Timber

internal object UpdateServerEventsForLoopTimeNextHandler : Function1<Boolean, Unit> {
    override fun invoke(b: Boolean) {
        Timber.e("updateServerEvents onNext")
    }
}
