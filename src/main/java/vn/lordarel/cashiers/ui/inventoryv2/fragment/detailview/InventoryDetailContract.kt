/*
 * Defines the two roles of the inventory-check detail screen. The presenter loads detail rows by
 * skip offset and deletes the record. The view receives pages, progress and empty-state flags and
 * a delete-complete callback, and exposes its InventoryActivity host.
 */
package vn.lordarel.cashiers.ui.inventoryv2.fragment.detailview

import vn.lordarel.cashiers.data.model.InventoryDetailResult
import vn.lordarel.cashiers.data.model.InventoryResult
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.inventoryv2.InventoryActivity

object InventoryDetailContract {
    interface View : MvpView {
        fun showInventoryDetail(list: List<InventoryDetailResult>, isFirst: Boolean)
        fun displayProgress(isDisplay: Boolean)
        fun updateUiByResult(isNotResult: Boolean)
        fun actionDeleteCompletely()
        fun setTitleActionBarByUi()

        val parent: InventoryActivity
    }

    abstract class Presenter : BasePresenter<View>() {
        /**
         * skip is the number of rows already loaded; isFirst marks the page that replaces the list
         * rather than extending it.
         */
        abstract fun loadInventoryDetail(inventoryResult: InventoryResult, skip: Int, isFirst: Boolean)
        abstract fun deleteInventory(inventoryResult: InventoryResult)
        abstract fun deleteInventoryCompletely(inventoryResult: InventoryResult)

    }
}
