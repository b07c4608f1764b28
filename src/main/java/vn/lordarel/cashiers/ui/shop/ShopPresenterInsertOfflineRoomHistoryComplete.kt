/*
 * Completion handler for inserting offline room history; it only writes an error-level log line.
 */
package vn.lordarel.cashiers.ui.shop

import timber.log.Timber

internal object ShopPresenterInsertOfflineRoomHistoryComplete : Function0<Unit> {
    override fun invoke() {
        Timber.e("insertOfflineRoomHistory onComplete")
    }
}
