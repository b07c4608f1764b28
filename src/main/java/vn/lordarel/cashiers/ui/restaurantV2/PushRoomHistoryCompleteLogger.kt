/*
 * Logs an error-level Timber line when pushing room history completes.
 */
package vn.lordarel.cashiers.ui.restaurantV2

import timber.log.Timber

private object PushRoomHistoryCompleteLogger : () -> Unit {
    override fun invoke() {
        Timber.e("pushRoomHistory onComplete")
    }
}
