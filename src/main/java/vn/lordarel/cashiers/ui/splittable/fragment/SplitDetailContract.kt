/*
 * Defines the contract for the split-detail screen. The presenter takes the order lines, quantity
 * edits and the table's identity. It sends the product list, progress state and title back to the
 * view, which also exposes the parent split activity and that activity's presenter.
 */
package vn.lordarel.cashiers.ui.splittable.fragment

import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.splittable.SplitActivity
import vn.lordarel.cashiers.ui.splittable.SplitPresenter

object SplitDetailContract {
    interface View : MvpView {
        fun showOrderDetail(list: List<Product>)
        fun displayProgress(isDisplay: Boolean)
        fun getParent(): SplitActivity
        fun showTitle(tableName: String, position: String)
        fun getPresenterParent(): SplitPresenter
    }

    abstract class Presenter : BasePresenter<View>() {

        abstract fun setOrderDetail(orderDetail: List<Product>)
        /**
         * position indexes the parent presenter's newOrderDetail, and value replaces that entry's
         * quantity.
         */
        abstract fun actualCountItemChange(position: Int, value: Double)
        abstract fun setTitle(mTableIdCurrent: Int, mTableTypeCurrent: String)
    }
}
