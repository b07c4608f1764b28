/*
 * Error handler for the offline room history insert that prints and logs the failure.
 */
package vn.lordarel.cashiers.ui.selforder

import timber.log.Timber

object InsertOfflineRoomHistoryOnError: (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        it.printStackTrace()
        Timber.e("insertOfflineRoomHistory onError $Unit")
    }
}
