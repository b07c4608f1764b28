package vn.lordarel.cashiers.ui.edit.orderstockEdit

import io.reactivex.Observable
import vn.lordarel.cashiers.data.model.Categorie
import vn.lordarel.cashiers.data.model.CurrentOnHand
import vn.lordarel.cashiers.data.model.OrderStockListDetailResult
import vn.lordarel.cashiers.data.model.OrderStockResult
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView

/**
 * The stock order edit screen (the older one): the order's lines and the category pages its
 * products are picked from.
 */
object OrderStockEContract {
    interface View : MvpView, ActivityView {
        fun selectItem(productId: Int)
        fun unSelectItem(productId: Int)
        fun insertOrderStockEditDetailFragment()
        fun gotoGroupBookActivity()
        fun showProcessDialog(isShow: Boolean)
        fun addProductfromBarCode(product: Product)
        /** The callback receives the line once a unit has been chosen for the row at this position. */
        fun showChooseUnit(position: Int, orderStockDetailResult: OrderStockListDetailResult, doSomething: (orderStockDetailResult: OrderStockListDetailResult) -> Unit)
        fun goOrderStockActivityEditOverAllFragment(orderStockResult: OrderStockResult, list: List<OrderStockListDetailResult>)
    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun setOrderStockDetailResult(orderStockResult: OrderStockResult, list: List<OrderStockListDetailResult>)
        /** showRoomData receives the products of this category page, on the main thread. */
        abstract fun getData(categorie: Categorie, offset: Int, isFirst: Boolean, showRoomData: (List<Product>) -> Unit)
        abstract fun chooseMoreProduct(productID: Int)
        abstract fun deleteItem(productID: Int)
        abstract fun getCurrantOnHand(productID: Int, doAction: (CurrentOnHand) -> Unit)
        /** A product source without threading; callers choose the schedulers. */
        abstract fun getOfflineData(categorie: Categorie, offset: Int): Observable<List<Product>>
        abstract fun searchProductFollow(barcode: String)
    }
}
