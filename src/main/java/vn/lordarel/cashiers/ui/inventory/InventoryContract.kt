/*
 * Defines what the inventory screen and InventoryPresenter expect of each other. The View shows
 * totals, times, loading state and delete results, and navigates between inventory fragments and
 * the edit activity. The Presenter keeps the total and time and deletes an inventory count.
 */
package vn.lordarel.cashiers.ui.inventory

import vn.lordarel.cashiers.data.model.InventoryDetailResult
import vn.lordarel.cashiers.data.model.InventoryResult
import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView

/**
 * This specifies the contract between the view and the presenter.
 */
object InventoryContract {

    interface View : ActivityView, MvpView {
        /**
         * InventoryPresenter passes isTooFast as true only when a failed delete's error message
         * contains "400".
         */
        fun showUpdateData(isSuccess: Boolean, isTooFast: Boolean)

        fun showTotalItem(total: Int)

        fun showTime(inventoryResult: InventoryResult?)

        fun showCodeInventory(inventoryResult: InventoryResult)

        fun showDialogLoading(isloading: Boolean)

        fun updateFragmentAfterDelete(inventoryResult: InventoryResult)

        fun updateInventoryDetailFragment(inventoryResult: InventoryResult)

        fun goToInventoryEditActivity(inventoryResult: InventoryResult, listInventoryDetail: List<InventoryDetailResult>)

        fun insertInventoryDetailFragment()

        fun goInventoryOverAllFragment()

        fun actionDeteleteInventory(inventoryResult: InventoryResult)


    }

    abstract class Presenter : BasePresenter<View>() {
        /**
         * Null arguments to setTotalItem and setTime keep the last stored value.
         */
        abstract fun setTotalItem(total: Int?)

        abstract fun setTime(inventoryResult: InventoryResult?)

        abstract fun deteleInventory(inventoryCountId: Int)


    }
}
