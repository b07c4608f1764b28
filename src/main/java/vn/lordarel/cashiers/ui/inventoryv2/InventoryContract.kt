/*
 * Defines the contract between the inventory activity and its presenter. The view must provide
 * screen navigation and a loading dialog, while the presenter only needs to subclass BasePresenter
 * bound to this view.
 */
package vn.lordarel.cashiers.ui.inventoryv2

import vn.lordarel.cashiers.data.model.InventoryResult
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView

object InventoryContract {
    interface View: ActivityView,MvpView{
        fun goToEditActivity(inventoryResult: InventoryResult)
        fun goToInventoryDetailFragment(inventoryResult: InventoryResult)
        fun goToInventoryOverAllFragment()
        fun goToSearchActivity(list: List<Product>)
        fun showDialogLoading(isLoading:Boolean)
    }
    /**
     * No methods are added, so any implementation gets only the attach and detach behaviour of
     * BasePresenter.
     */
    abstract class Presenter : BasePresenter<InventoryContract.View>()
}
