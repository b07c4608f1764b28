/*
 * Handles each inserted room history by logging only, and the value itself is ignored.
 */
package vn.lordarel.cashiers.ui.selforder

import timber.log.Timber
import vn.lordarel.cashiers.data.model.RoomHistory

object InsertOfflineRoomHistoryOnNext: (RoomHistory) -> Unit {
    override fun invoke(it: RoomHistory) {
        Timber.e("insertOfflineRoomHistory onNext")
    }
}
