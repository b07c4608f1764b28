/*
 * Completion callback for inserting offline room history; it only logs.
 */
package vn.lordarel.cashiers.ui.restaurantV2

import timber.log.Timber

internal object InsertOfflineRoomHistoryOnComplete : () -> Unit {
  override fun invoke() {
    Timber.e("insertOfflineRoomHistory onComplete")
  }
}
