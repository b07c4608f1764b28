/*
 * Next handler for loaded server events. The caller's callback runs first with the events. Then
 * the presenter loads the tree view for the events' price book id and passes the name-update
 * callback along.
 */
package vn.lordarel.cashiers.ui.shop

import timber.log.Timber
import vn.lordarel.cashiers.data.model.ServerEvents
import vn.lordarel.cashiers.data.model.TreeView

internal class ShopPresenterLoadJsonContentNext(
    private val doSomething: (serverEvents: ServerEvents) -> Unit,
    private val presenter: ShopPresenter,
    private val updateTreeViewName: (treeView: TreeView) -> Unit
) : Function1<ServerEvents, Unit> {
    override fun invoke(serverEvents: ServerEvents) {
        Timber.e("loadJsonContent onNext")
        doSomething.invoke(serverEvents)
        presenter.loadTreeViewFollowId(
            serverEvents.jsonContent.safePriceBookId,
            updateTreeViewName
        )
    }
}
