/*
 * Error handler for the offline room history insert: prints the stack trace and logs a fixed
 * message.
 */
package vn.lordarel.cashiers.ui.shop

import timber.log.Timber

internal object ShopPresenterInsertOfflineRoomHistoryError : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        it.printStackTrace()
        Timber.e("insertOfflineRoomHistory onError $Unit")
    }
}
