/*
 * Handles loaded server events by passing them to the caller's action and then asking the
 * presenter to load the tree view for their price book.
 */
package vn.lordarel.cashiers.ui.selforder

import timber.log.Timber
import vn.lordarel.cashiers.data.model.ServerEvents
import vn.lordarel.cashiers.data.model.TreeView

class LoadJsonContentOnNext(
    private val doSomething: (serverEvents: ServerEvents) -> Unit,
    private val presenter: SelfOrderPresenter,
    private val updateTreeViewName: (treeView: TreeView) -> Unit
) : (ServerEvents) -> Unit {
    override fun invoke(serverEvents: ServerEvents) {
        Timber.e("loadJsonContent onNext $serverEvents")
        // The caller's action runs before the tree view load is requested.
        doSomething.invoke(serverEvents)
        // The name-update callback is passed on unchanged, so its result arrives later through
        // LoadTreeViewFollowIdOnNext.
        presenter.loadTreeViewFollowId(
            serverEvents.jsonContent.safePriceBookId,
            updateTreeViewName
        )
    }
}
