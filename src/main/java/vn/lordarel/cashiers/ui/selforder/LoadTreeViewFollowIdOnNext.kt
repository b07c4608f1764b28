/*
 * Handles each tree view found by id by logging it and handing it to the caller's name-update
 * callback.
 */
package vn.lordarel.cashiers.ui.selforder

import timber.log.Timber
import vn.lordarel.cashiers.data.model.TreeView

class LoadTreeViewFollowIdOnNext(
    private val updateTreeViewName: (treeView: TreeView) -> Unit
) : (TreeView) -> Unit {
    override fun invoke(it: TreeView) {
        Timber.e("loadTreeViewFollowId onNext $it")
        updateTreeViewName.invoke(it)
    }
}
