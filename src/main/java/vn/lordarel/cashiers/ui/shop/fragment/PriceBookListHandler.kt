/*
 * Takes the price book tree and opens the activity's chooser with it, marking the event's current
 * price book id and sending the pick to PriceBookSelectHandler.
 */
package vn.lordarel.cashiers.ui.shop.fragment

import vn.lordarel.cashiers.data.model.TreeView

class PriceBookListHandler(private val fragment: PageShopFragment) : (List<TreeView>) -> Unit {
  override fun invoke(listTreeView: List<TreeView>) {
    fragment.mShopActivity.showChoosePriceBook(
        listTreeView,
        fragment.mServerEvents.jsonContent.safePriceBookId,
        PriceBookSelectHandler(fragment)
    )
  }
}
