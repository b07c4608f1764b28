/*
 * Success callback for loading the tree view list: logs, then hands the whole list to the given
 * action.
 */
package vn.lordarel.cashiers.ui.restaurantV2

import timber.log.Timber

import vn.lordarel.cashiers.data.model.TreeView

internal class LoadTreeViewOnNext(private val action: (listTree: List<TreeView>) -> Unit) : (List<TreeView>) -> Unit {
  override fun invoke(it: List<TreeView>) {
    Timber.e("loadTreeView onNext")
    action(it)
  }
}
