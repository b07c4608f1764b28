/*
 * Per-item callback for tree view sync that ignores each emitted TreeView.
 */
package vn.lordarel.cashiers.ui.main

import kotlin.Unit
import vn.lordarel.cashiers.data.model.TreeView

internal object SyncTreeViewOnNext :
    Function1<TreeView, Unit> {
    override operator fun invoke(t:TreeView) {
    }
}
