/*
 * Logs an update-after-payment failure through Timber, with the error's string form.
 */
package vn.lordarel.cashiers.ui.restaurantV2

import timber.log.Timber

private object UpdateServerEventsBackErrorLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Timber.e("updateServerEventsBackPayment onError: " + error)
    }
}
