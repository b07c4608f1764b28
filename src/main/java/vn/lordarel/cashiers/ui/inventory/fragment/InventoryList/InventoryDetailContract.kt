/*
 * Pairs the view operations that the inventory detail presenter drives with its two entry points.
 * loadInventoryDetail fetches the rows for a given inventory, and reloadInventoryDetail redisplays
 * rows already held.
 */
package vn.lordarel.cashiers.ui.inventory.fragment.InventoryList

import vn.lordarel.cashiers.data.model.InventoryDetailResult
import vn.lordarel.cashiers.data.model.InventoryResult
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.inventory.InventoryActivity

object InventoryDetailContract{
    interface View : MvpView {
        val parent: InventoryActivity
        fun showInventoryDetail(list: List<InventoryDetailResult>)
        fun displayProgress(isDisplay: Boolean)
        fun displayRefreshing(isDisplay: Boolean)
        /**
         * isNotResult is true when there is nothing to show; it defaults to true.
         */
        fun updateUiByResult(isNotResult: Boolean=true)
        fun showErrorLoad()
        fun showDeleteButton(isShow: Boolean)
        fun actionDeteleteInventory()
    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun loadInventoryDetail(inventoryResult: InventoryResult)
        abstract fun reloadInventoryDetail()
    }
}
