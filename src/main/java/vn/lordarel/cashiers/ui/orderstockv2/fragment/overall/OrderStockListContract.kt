/*
 * Declares what the order-stock list screen and its presenter must provide to each other. The
 * presenter loads pages of orders by offset, filter and optional product code, searches from a
 * SearchView and returns suppliers through a callback. The view shows the list, progress, refresh
 * state and the add-new control.
 */
package vn.lordarel.cashiers.ui.orderstockv2.fragment.overall

import androidx.appcompat.widget.SearchView

import vn.lordarel.cashiers.data.model.SupplierResult
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.orderstockv2.OrderStockActivity

object OrderStockListContract {

    interface View : MvpView {
        val parent: OrderStockActivity
        fun showOrderStockList(listData: MutableList<Any>, isFirst: Boolean)
        fun showAddNewView(isShow: Boolean)
        fun showProgress(isShow: Boolean)
        fun showRefreshing(isShow: Boolean)
        fun updateUiByResult(isEmpty: Boolean, isFirst: Boolean)
    }

    abstract class Presenter : BasePresenter<View>() {
        /**
         * orderbyDocumentDate defaults to false, so callers that omit it, such as the search path,
         * get a flat list in the server's order.
         */
        abstract fun loadOrderStock(offset: Int, isFirst: Boolean, productCode: String?, filter: String, orderbyDocumentDate: Boolean = false)
        abstract fun loadSupplierList(keySearch: String, offset: Int, actionDone: (List<SupplierResult>) -> Unit)
        abstract fun searchOrderStock(searchView: SearchView)
    }

}
