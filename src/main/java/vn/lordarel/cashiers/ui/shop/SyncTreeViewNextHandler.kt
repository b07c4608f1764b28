/*
 * Receives a TreeView but leaves it untouched, and only logs a syncTreeView line.
 */
package vn.lordarel.cashiers.ui.shop

import timber.log.Timber
import vn.lordarel.cashiers.data.model.TreeView

internal object SyncTreeViewNextHandler : (TreeView) -> Unit {

    override fun invoke(view: TreeView) {
        Timber.e("syncTreeView: onNext")
    }

}
