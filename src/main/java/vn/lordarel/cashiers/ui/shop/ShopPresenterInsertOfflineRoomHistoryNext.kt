/*
 * Next handler for the offline room history insert; it logs and ignores the emitted RoomHistory.
 */
package vn.lordarel.cashiers.ui.shop

import timber.log.Timber
import vn.lordarel.cashiers.data.model.RoomHistory

internal object ShopPresenterInsertOfflineRoomHistoryNext : Function1<RoomHistory, Unit> {
    override fun invoke(history: RoomHistory) {
        Timber.e("insertOfflineRoomHistory onNext")
    }
}
