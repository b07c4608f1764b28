/*
 * Defines the two sides of the group-book detail screen: a view that shows a product list, an
 * empty state, two kinds of progress and a no-result image, and a presenter that loads the list.
 */
package vn.lordarel.cashiers.ui.groupbook.detail

import vn.lordarel.cashiers.data.model.InventoryDetailGet
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.groupbook.GroupBookActivity
import vn.lordarel.cashiers.ui.groupbook.GroupBookPresenter

object GroupBookDetailContract {
    interface View : MvpView {
        fun showGroupBookDetail(products: List<InventoryDetailGet>)
        fun showGroupBookDetailEmpty()
        /**
         * isLoadFirst picks which indicator isShow toggles: the loading view or the refresh
         * spinner.
         */
        fun displayProgress(isLoadFirst: Boolean, isShow: Boolean)
        fun displayProgressLoading(isShow: Boolean = true)
        fun displayRefreshing(isShow: Boolean = false)
        fun updateUIBySearch(isNotResult: Boolean)
        val parentPresenter : GroupBookPresenter
        val parent : GroupBookActivity
    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun loadGroupBookDetail(isLoadFirst: Boolean)

    }
}
