/*
 * Error callback for inserting offline room history: prints the stack trace, then logs.
 */
package vn.lordarel.cashiers.ui.restaurantV2

import timber.log.Timber

internal object InsertOfflineRoomHistoryOnError : (Throwable) -> Unit {
  override fun invoke(it: Throwable) {
    it.printStackTrace()
    Timber.e("insertOfflineRoomHistory onError ${Unit}")
  }
}
