/*
 * Error callback for loading the tree view; logs only the throwable's message.
 */
package vn.lordarel.cashiers.ui.restaurantV2

import timber.log.Timber

internal object LoadTreeViewOnError : (Throwable) -> Unit {
  override fun invoke(it: Throwable) {
    Timber.e("loadTreeView onError: ${it.message}")
  }
}
