/*
 * Defines the MVP contract for the second price-book screen. `View` lists the navigation, dialog
 * and refresh operations the presenter can trigger. `Presenter` declares the loading and saving
 * work, which hands its results to caller-supplied callbacks instead of returning them.
 */
package vn.lordarel.cashiers.ui.pricebookV2

import vn.lordarel.cashiers.data.model.PartnerGroup
import vn.lordarel.cashiers.data.model.PriceBook
import vn.lordarel.cashiers.data.model.PriceBookProductResult
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.data.model.TreeView
import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView

object PriceBookV2Contact {
    interface View : ActivityView, MvpView {
        fun goToPriceBookListFragment(treeView: TreeView)
        fun goToAddNewPriceListFragment(partnerGroup: List<PartnerGroup>)
        fun goToPriceListDetailFragment(treeView: TreeView)
        fun updateFragmentAfterDelete(priceBookProductResult: PriceBookProductResult)
        /**
         * The caller's `action` receives the `TreeView` the user picks.
         */
        fun showChoosePriceBook(action: (treeView: TreeView) -> Unit)
        fun goToSearchActivity(session: List<Product>)
        fun showProcessDialog(isShow: Boolean)
        fun showAddNewPriceBookDialog()
        fun updateCurrentStateInListSearchProduct()
    }
    abstract class Presenter : BasePresenter<View>() {
        abstract fun loadTreeView(action: (listTreeView: List<TreeView>) -> Unit)
        /**
         * `offset` defaults to 0, so callers that omit it get results from the start.
         */
        abstract fun loadTreeView(
            keySearch: String,
            offset: Int = 0,
            action: (listTreeView: List<TreeView>) -> Unit
        )

        /**
         * Returns nothing; an implementation must keep the result itself.
         */
        abstract fun getPartnerGroup()
        abstract fun addNewPriceBook(
            priceBook: PriceBook,
            actionDone: (treeView: TreeView) -> Unit
        )
    }
}
