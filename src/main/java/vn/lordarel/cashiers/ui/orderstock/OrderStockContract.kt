/*
 * Declares what the stock-order view and its presenter offer each other. The view switches between
 * the list and detail fragments, shows totals, times, codes, loading and update results, and opens
 * the edit screen with an order and its lines. The presenter takes a total, a selected order and a
 * delete request by id.
 */
package vn.lordarel.cashiers.ui.orderstock

import vn.lordarel.cashiers.data.model.OrderStockListDetailResult
import vn.lordarel.cashiers.data.model.OrderStockResult
import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView

/**
 * The stock orders screen (the older one): the list of orders and the chosen order's lines.
 */
object OrderStockContract {

    interface View : ActivityView, MvpView {
        fun goToOrderStockOverAllFragment()

        fun insertOrderStockDetailFragment()

        fun goToUpdateStockDetailFragment(orderstockResult: OrderStockResult)

        fun updateOrderStockDetailFragment(orderstockResult: OrderStockResult)

        /** Called only after a successful delete, with the last OrderStockResult given to setTime. */
        fun updateFragmentAfterDelete(orderstockResult: OrderStockResult)

        fun actionDeteleteOrderStockItem(orderstockResult: OrderStockResult)

        fun showUpdateData(isSuccess: Boolean, isTooFast: Boolean)

        fun showTotalItem(total: Int)

        /**
         * Takes a nullable order, so an implementation has to handle the case where no order is
         * given.
         */
        fun showTime(orderstockResult: OrderStockResult?)

        /**
         * Passes the order together with its detail lines, so the edit screen receives both in one
         * call.
         */
        fun goToOrderStockEditActivity(orderstockResult: OrderStockResult, list: List<OrderStockListDetailResult>)

        fun showCodeOrderStock(orderstockResult: OrderStockResult)

        fun showDialogLoading(isloading: Boolean)
    }

    abstract class Presenter : BasePresenter<View>() {
        /**
         * Takes a nullable total, while showTotalItem takes a plain Int, so the presenter decides
         * what a null total becomes before showing it.
         */
        abstract fun setTotalItem(total: Int?)

        /**
         * Nullable, like the argument of showTime.
         */
        abstract fun setTime(orderstockResult: OrderStockResult?)

        /**
         * Takes only the id, not the order object.
         */
        abstract fun deleteOrderStock(orderStockID: Int)
    }
}
