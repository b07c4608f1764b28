/*
 * Defines the contract for the inventory edit screen. The presenter loads products, keeps track of
 * which products are selected, and looks up on-hand stock and barcodes. It then drives the screen
 * through the view callbacks declared here. Several lookups hand their results back through
 * lambdas rather than return values.
 */
package vn.lordarel.cashiers.ui.edit.inventoryEdit

import io.reactivex.Observable

import vn.lordarel.cashiers.data.model.Categorie
import vn.lordarel.cashiers.data.model.CurrentOnHand
import vn.lordarel.cashiers.data.model.InventoryDetailResult
import vn.lordarel.cashiers.data.model.InventoryResult
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView

object InventoryEditContract {
    interface View : MvpView, ActivityView {
        fun selectedItem(productId: Int)
        fun unSelectedItem(productId: Int)
        fun insertInventoryEditDetailFragment()
        fun setDate(adjustmentDate: String)
        fun gotoGroupBookActivity()
        fun showProcessDialog(isShow: Boolean)
        fun searchBarcode(barcode: String)
        fun addProductFromBarcode(product: Product)
        fun showChooseUnit(position: Int, inventoryDetailResult: InventoryDetailResult, doSomething: (inventoryDetailResult: InventoryDetailResult) -> Unit)
        /**
         * InventoryEditPresenter calls this from setListInventoryDetail, after it has put every
         * listed product id into its selection map.
         */
        fun goInventoryEditOverAllFragment(inventoryResult: InventoryResult, listInventoryDetail: List<InventoryDetailResult>)
    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun setListInventoryDetail(inventoryResult: InventoryResult, listInventoryDetail: List<InventoryDetailResult>)
        /**
         * showRoomData receives the loaded and filtered page. offset is passed through unchanged
         * to select which page of products is loaded.
         */
        abstract fun getData(categorie: Categorie, offset: Int, isFirst: Boolean, showRoomData: (products: MutableList<Product>) -> Unit)
        abstract fun deleteItem(productId: Int)
        abstract fun chooseMoreProduct(productId: Int)
        /**
         * The stock figure is handed to doAction, not returned. A caller can therefore act on it
         * only after the lookup emits.
         */
        abstract fun getCurrentOnHand(productId: Int, doAction: (currentOnHand: CurrentOnHand) -> Unit)
        abstract fun searchProductFollow(barcode: String)
        /**
         * Returns the raw product list with no threading or filtering applied. Callers such as
         * getData add schedulers and filters themselves.
         */
        abstract fun getOfflineData(categorie: Categorie, offset: Int):Observable<MutableList<Product>>
    }
}
