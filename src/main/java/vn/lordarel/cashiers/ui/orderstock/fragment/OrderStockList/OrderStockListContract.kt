package vn.lordarel.cashiers.ui.orderstock.fragment.OrderStockList

import vn.lordarel.cashiers.data.model.OrderStockResult
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.orderstock.OrderStockActivity

/**
 * The list of stock orders, a page of 20 at a time, with the count loaded against the total.
 */
object OrderStockListContract {

    interface View : MvpView {
        val parent: OrderStockActivity
        fun showTotalItem(total: Int?)
        fun showOrderStockList(list: List<OrderStockResult>)
        fun displayProgress(isDisplay: Boolean)
        fun displayRefreshing(isDisplay: Boolean)
        /** The empty-list picture shows for an empty page that is not the first load. */
        fun updateUiByResult(empty: Boolean, isFirstLoad: Boolean)
        fun updateCount(current: Int, total: Int)
    }

    abstract class Presenter : BasePresenter<View>() {
        /** offset is the count of orders already loaded; 0 with isFirst true starts the list again. */
        abstract fun loadOrderStock(offset: Int, isFirst: Boolean, filter: String)
        abstract fun reloadOrderStock()
    }
}
