/*
 * Declares the MVP contract for inventory detail. The view shows detail rows, progress, a result
 * count and result-state updates, and exposes its host InventoryEditActivity. The presenter loads
 * details for an inventory result, fetches on-hand values for products, posts the inventory to the
 * server and checks a named permission.
 */
package vn.lordarel.cashiers.ui.edit.inventoryeditv2.detail

import vn.lordarel.cashiers.data.model.InventoryDetail
import vn.lordarel.cashiers.data.model.InventoryDetailResult
import vn.lordarel.cashiers.data.model.InventoryResult
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.edit.inventoryeditv2.InventoryEditActivity

object InventoryDetailContract {

    interface View : MvpView {

        fun showInventoryDetail(list: List<InventoryDetailResult>)

        fun displayProgress(isDisplay: Boolean)

        fun reloadInventoryDetail(inventoryDetail: InventoryDetail)

        /**
         * Callers that omit the flag pass true.
         */
        fun updateUiByResult(isNotResult: Boolean = true)

        fun updateCount(count: Int)

        fun getParent(): InventoryEditActivity

    }

    abstract class Presenter : BasePresenter<View>() {

        abstract fun loadInventoryDetail(inventoryResult: InventoryResult)
        abstract fun getOnHand(listProduct: List<Product>)
        /**
         * The action runs after the inventory is posted to the server; onFail when it is not.
         */
        abstract fun postOnServer(inventoryResult: InventoryResult, onFail: () -> Unit = {}, action: () -> Unit)
        /**
         * Returns nothing, so any outcome has to reach the screen through the View's methods.
         */
        abstract fun isReadPermissionFlowGroup(permissionName: String)


    }


}
