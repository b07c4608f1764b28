/*
 * Error callback that only logs a throwable from a provisional-print server-events update.
 */
package vn.lordarel.cashiers.ui.pay.fragment.payment

import timber.log.Timber

object UpdateServerEventsPrintProvisionalOnError : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        Timber.e("updateServerEventsPrintProvisional onError: $it")
    }
}
