/*
 * Logs an error-level Timber line when the looped server events update completes.
 */
package vn.lordarel.cashiers.ui.restaurantV2

import timber.log.Timber

private object UpdateServerEventsForLoopTimeCompleteLogger : () -> Unit {
    override fun invoke() {
        Timber.e("updateServerEvents for loop time onComplete")
    }
}
