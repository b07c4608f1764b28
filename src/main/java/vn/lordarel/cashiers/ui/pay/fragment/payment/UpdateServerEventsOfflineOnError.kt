/*
 * Error callback that only logs the throwable from an offline server-events update.
 */
package vn.lordarel.cashiers.ui.pay.fragment.payment

import timber.log.Timber

object UpdateServerEventsOfflineOnError : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        Timber.e("updateServerEvents onError: $it")
    }
}
