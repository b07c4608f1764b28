/*
 * Pairs the view operations that the inventory list presenter drives with its entry points.
 * loadInventory requests a page at an offset under a filter string, and the fragment calls
 * reloadInventory when it is recreated from saved state.
 */
package vn.lordarel.cashiers.ui.inventory.fragment.InventoryList

import vn.lordarel.cashiers.data.model.InventoryResult
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.inventory.InventoryActivity

object InventoryListContract{
    interface View : MvpView {
        val parent: InventoryActivity
        fun showInventory(list: List<InventoryResult>)
        fun updateUiByResult(isNotResult: Boolean=true, isFirst: Boolean)
        fun showTotalItem(total: Int?)
        /**
         * Receives how many items are loaded and how many exist in total; the fragment shows them
         * as current/total.
         */
        fun updateCount(current: Int, total: Int)
        fun displayProgress(isDisplay: Boolean)
        fun displayRefreshing(isDisplay: Boolean)
        fun showErrorLoad()
    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun reloadInventory()
        abstract fun loadInventory(offset: Int, isFirst: Boolean, filter: String)
    }
}
