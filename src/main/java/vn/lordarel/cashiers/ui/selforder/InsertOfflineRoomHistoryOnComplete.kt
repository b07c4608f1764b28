/*
 * Completion handler for the offline room history insert; it only logs.
 */
package vn.lordarel.cashiers.ui.selforder

import timber.log.Timber

object InsertOfflineRoomHistoryOnComplete: () -> Unit {
    override fun invoke() {
        Timber.e("insertOfflineRoomHistory onComplete")
    }
}
