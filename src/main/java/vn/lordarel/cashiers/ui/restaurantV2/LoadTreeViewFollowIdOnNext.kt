/*
 * Success callback for loading one tree view by id: logs, then passes the TreeView to
 * updateTreeViewName.
 */
package vn.lordarel.cashiers.ui.restaurantV2

import timber.log.Timber

import vn.lordarel.cashiers.data.model.TreeView

internal class LoadTreeViewFollowIdOnNext(private val updateTreeViewName: (result: TreeView) -> Unit) : (TreeView) -> Unit {
  override fun invoke(it: TreeView) {
    Timber.e("loadTreeViewFollowId onNext")
    updateTreeViewName(it)
  }
}
