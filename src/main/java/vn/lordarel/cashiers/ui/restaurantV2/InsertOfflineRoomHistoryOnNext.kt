/*
 * Success callback for inserting offline room history; the emitted RoomHistory is not used beyond
 * a log line.
 */
package vn.lordarel.cashiers.ui.restaurantV2

import timber.log.Timber

import vn.lordarel.cashiers.data.model.RoomHistory

internal object InsertOfflineRoomHistoryOnNext : (RoomHistory) -> Unit {
  override fun invoke(it: RoomHistory) {
    Timber.e("insertOfflineRoomHistory onNext")
  }
}
