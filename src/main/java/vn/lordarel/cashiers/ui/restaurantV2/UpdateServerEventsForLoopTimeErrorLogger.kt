/*
 * Prints the stack trace and logs a Timber line when the looped server events update fails.
 */
package vn.lordarel.cashiers.ui.restaurantV2

import timber.log.Timber

private object UpdateServerEventsForLoopTimeErrorLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        error.printStackTrace()
        Timber.e("updateServerEvents  for loop time onError: " + Unit)
    }
}
