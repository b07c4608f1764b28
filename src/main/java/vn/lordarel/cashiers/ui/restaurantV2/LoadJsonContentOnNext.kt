/*
 * Success callback for loading JSON content: a roomId of -1 is passed on as null, otherwise the
 * events go to doSomething and the tree-view name for their price book is requested. The isFirst
 * flag is shared with the caller, so only the first real emission is also sent from client to
 * server.
 */
package vn.lordarel.cashiers.ui.restaurantV2

import kotlin.jvm.internal.Ref

import timber.log.Timber

import vn.lordarel.cashiers.data.model.ServerEvents
import vn.lordarel.cashiers.data.model.TreeView

internal class LoadJsonContentOnNext(private val doSomething: (it: ServerEvents?) -> Unit, private val isFirst: Ref.BooleanRef, private val presenter: RestaurantV2Presenter, private val updateTreeViewName: (result: TreeView) -> Unit) : (ServerEvents) -> Unit {
  override fun invoke(it: ServerEvents) {
    Timber.e("loadJsonContent onNext")
    // Example: roomId -1 calls doSomething(null) and leaves isFirst as it was, so the next real
    // emission still counts as first.
    if (it.roomId == -1) {
      doSomething(null)
    } else {
      if (isFirst.element) {
        presenter.view.sendDataNowFromClientToServer(it)
      }
      isFirst.element = false
      doSomething(it)
      presenter.loadTreeViewFollowId(it.jsonContent.safePriceBookId, updateTreeViewName)
    }
  }
}
