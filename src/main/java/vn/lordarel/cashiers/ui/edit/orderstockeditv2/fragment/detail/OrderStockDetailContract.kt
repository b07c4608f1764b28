/*
 * Defines the MVP contract for the order-stock detail screen. The View receives product lists,
 * totals, quantities, detail updates and loading state, and it exposes its hosting
 * OrderStockEditActivity. The Presenter is bound to that View through BasePresenter and declares
 * loading, posting, supplier search and permission checks.
 */
package vn.lordarel.cashiers.ui.edit.orderstockeditv2.fragment.detail

import vn.lordarel.cashiers.data.model.OrderStockListDetail
import vn.lordarel.cashiers.data.model.OrderStockListDetailResult
import vn.lordarel.cashiers.data.model.OrderStockResult
import vn.lordarel.cashiers.data.model.SupplierResult
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.edit.orderstockeditv2.OrderStockEditActivity

object OrderStockDetailContract {
    interface View : MvpView {

        fun showProductList(listProduct: List<OrderStockListDetailResult>)

        fun updateUiByResult(isEmpty: Boolean)

        fun showTotalProduct(total: Int)

        fun showQuantityProduct(quantity: Double)

        fun updateDetail(orderStockListDetail: OrderStockListDetail)

        fun showLoadingProgress(isShow: Boolean)

        /**
         * Lets the presenter reach the hosting activity through the view.
         */
        val parent: OrderStockEditActivity

    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun getOrderStockDetail(orderStockResult: OrderStockResult)

        /**
         * Takes only an id, while getOrderStockDetail takes a whole OrderStockResult.
         */
        abstract fun getOrderStockDetailForEdit(purchaseOrderId: Int)

        /**
         * action runs after the post, letting the caller decide what follows; onFail when it is not made.
         */
        abstract fun postOrderStock(orderStockResult: OrderStockResult, onFail: () -> Unit = {}, action: () -> Unit)

        /**
         * Suppliers come back through the action callback rather than through a View method, so
         * the caller decides where they are shown.
         */
        abstract fun getSupplierList(
            keySearch: String, offset: Int, action: (List<SupplierResult>) -> Unit
        )

        /**
         * Returns Unit, so the implementation must pass on any result of the check through side
         * effects.
         */
        abstract fun isReadPermissionFlowGroup(permissionName: String)
    }
}
