/*
 * Declares what the order-stock detail screen and its presenter must provide to each other. The
 * presenter fetches an order's detail by skip offset, prepares print data of a given HTML type and
 * offers two kinds of delete. The view receives product lists, a loading state, the
 * completed-delete action and an empty-or-not result.
 */
package vn.lordarel.cashiers.ui.orderstockv2.fragment.detailview

import vn.lordarel.cashiers.data.model.OrderStockResult
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.orderstockv2.OrderStockActivity

object OrderStockDetailContract {

    interface View : MvpView {
        fun showProductList(list: List<Any>, isFirst: Boolean)
        fun actionDeleteCompletely()
        fun getParent(): OrderStockActivity
        fun showLoadingProgress(isShow: Boolean)
        fun updateUiByResult(isEmpty: Boolean)
    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun getOrderStockDetail(orderStockResult: OrderStockResult, skip: Int, isFirst: Boolean)
        abstract fun loadDataPrinter(activity: BaseActivity, orderStockResult: OrderStockResult, typeHtml: String)
        abstract fun deleteCompletelyOrderStock(orderStockId: Int)
        abstract fun deleteOrderStock(orderStockId: Int)
    }
}
