/*
 * Defines the contract between the overall inventory-edit screen and its presenter. The presenter
 * loads, extends, edits and posts a list of inventory detail rows. It reports back through View
 * methods that redraw the list, toggle progress and empty-result indicators, and announce update
 * outcomes. The View also exposes its host activity and that activity's presenter, so the
 * presenter can reach state shared beyond this screen.
 */
package vn.lordarel.cashiers.ui.edit.inventoryEdit.fragment.inventoryEditOverAll

import java.util.HashMap

import vn.lordarel.cashiers.data.model.Categorie
import vn.lordarel.cashiers.data.model.InventoryDetailResult
import vn.lordarel.cashiers.data.model.InventoryResult
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.edit.inventoryEdit.InventoryEditActivity
import vn.lordarel.cashiers.ui.edit.inventoryEdit.InventoryEditPresenter

object InventoryEditOContract {
    interface View : MvpView {
        fun showInventoryDetail(list: MutableList<InventoryDetailResult>)
        fun addInventoryDetail(list: MutableList<InventoryDetailResult>)
        fun reNewFragment(list: MutableList<InventoryDetailResult>)
        /**
         * Because isNotResult defaults to true, a call with no argument shows the empty-result
         * image.
         */
        fun updateUiByResult(isNotResult: Boolean = true)
        fun showProcessDialog(isShow: Boolean)
        fun displayProgress(isDisplay: Boolean)
        /**
         * The fragment reads isTooFast only when isSuccess is false.
         */
        fun showUpdateData(isSuccess: Boolean, isTooFast: Boolean)
        fun showAdjustmentDate(adjustmentDateDisplay: String)
        fun getParent(): InventoryEditActivity
        fun getPresenterParent(): InventoryEditPresenter
    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun loadRepeatInventoryDetail(list: HashMap<Int, Double>)
        abstract fun loadInventoryDetail(inventoryResult: InventoryResult)
        abstract fun reloadInventoryDetail()
        abstract fun addInventoryDetail(categorie: Categorie)
        abstract fun addInventoryDetail(product: Product)
        abstract fun actualCountItemChange(position: Int, value: Double)
        /**
         * The fragment passes status 1 from its save button and 2 from its done button, with the
         * description field's current text.
         */
        abstract fun postOnServer(status: Int, description: String)
        abstract fun costItemChange(position: Int, value: Double)
        abstract fun getCurrentTimeDynamic()
    }
}
