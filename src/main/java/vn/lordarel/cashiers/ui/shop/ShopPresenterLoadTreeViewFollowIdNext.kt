/*
 * Next handler for loading a tree view by id; each emitted TreeView is logged, then handed
 * unchanged to the caller's name-update callback.
 */
package vn.lordarel.cashiers.ui.shop

import timber.log.Timber
import vn.lordarel.cashiers.data.model.TreeView

internal class ShopPresenterLoadTreeViewFollowIdNext(
    private val updateTreeViewName: (treeView: TreeView) -> Unit
) : Function1<TreeView, Unit> {
    override fun invoke(treeView: TreeView) {
        Timber.e("loadTreeViewFollowId onNext")
        updateTreeViewName.invoke(treeView)
    }
}
