/*
 * Logs an error-level Timber line when updating server events after payment completes.
 */
package vn.lordarel.cashiers.ui.restaurantV2

import timber.log.Timber

private object UpdateServerEventsBackCompleteLogger : () -> Unit {
    override fun invoke() {
        Timber.e("updateServerEventsBackPayment onComplete")
    }
}
