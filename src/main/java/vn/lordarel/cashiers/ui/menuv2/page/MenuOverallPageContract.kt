/*
 * Declares the view side of the menu page contract: full and paged list display, the empty-state
 * and shimmer toggles, and access to the hosting MenuActivity, whose presenter supplies the data.
 */
package vn.lordarel.cashiers.ui.menuv2.page

import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.menuv2.MenuActivity

object MenuOverallPageContract {
    interface View : MvpView {
        fun initRecyclerMenuOverall()

        fun showListData(group: List<Any>)
        fun showMoreListData(product: MutableList<Product>)

        fun displayStateEmptyList(isEmpty: Boolean)

        val parent: MenuActivity

        fun showShimmerLayout(isShow: Boolean)
    }
}
