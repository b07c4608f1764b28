/*
 * Logs the message of an error from loading positions in use through Timber.
 */
package vn.lordarel.cashiers.ui.restaurantV2

import timber.log.Timber

private object LoadUsingPositionsErrorLogger : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        Timber.e("loadPositionUsing onError: " + error.message)
    }
}
