/*
 * Error callback for loading a tree view by id: prints the stack trace, then logs.
 */
package vn.lordarel.cashiers.ui.restaurantV2

import timber.log.Timber

internal object LoadTreeViewFollowIdOnError : (Throwable) -> Unit {
  override fun invoke(it: Throwable) {
    it.printStackTrace()
    Timber.e("loadTreeViewFollowId onError: ${Unit}")
  }
}
