/*
 * Handles a failed print-provisional update by only logging the throwable through Timber.
 */
package vn.lordarel.cashiers.ui.restaurantV2

import timber.log.Timber

class UpdateServerEventsPrintProvisionalOnError : Function1<Throwable, Unit>{
    override fun invoke(p1: Throwable) {
        Timber.e("updateServerEventsPrintProvisional onError: ${p1}")
    }
}
