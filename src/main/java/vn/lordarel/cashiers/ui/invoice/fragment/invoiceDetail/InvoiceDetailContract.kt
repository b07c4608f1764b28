/*
 * Defines the contract between an invoice-detail presenter and its view. The presenter is bound to
 * this View type through BasePresenter, and the view also acts as a FragmentView hosted by an
 * InvoiceActivity.
 */
package vn.lordarel.cashiers.ui.invoice.fragment.invoiceDetail

import vn.lordarel.cashiers.data.model.Result
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.basic.fragment.FragmentView
import vn.lordarel.cashiers.ui.invoice.InvoiceActivity

object InvoiceDetailContract {
    abstract class Presenter : BasePresenter<View>() {
        abstract fun loadDataPrinter(baseActivity: BaseActivity, orderId: Int, isShowEInvoiceInfo: Boolean = false)
        abstract fun updateInvoiceNo(orderId: Int, isPendingVat: Boolean)
        /**
         * Because result has no default and comes after isLoadFirst, callers can only rely on
         * isLoadFirst defaulting to true by passing result as a named argument.
         */
        abstract fun loadOrderProduct(isLoadFirst: Boolean = true, result: Result)
        abstract fun deleteOrder(result: Result)
    }

    interface View : MvpView, FragmentView {
        fun displayProgress(isShowLoading: Boolean, isShow: Boolean)
        fun displayProgressLoading(isShow: Boolean = true)
        fun displayRefreshing(isShow: Boolean = false)
        /**
         * Likewise, isNotResult falls back to true only when isFirst is passed by name.
         */
        fun updateUiByResult(isNotResult: Boolean = true, isFirst: Boolean)
        fun handlerUIDeleteData()
        fun showOrderProductEmpty(isFirst: Boolean)
        fun showOrderProduct(result: List<Any>)
        /**
         * Returns the concrete InvoiceActivity, so any implementation must be hosted by that
         * activity.
         */
        fun getParent(): InvoiceActivity
        fun collapseInvoiceExpansion(isAnimation: Boolean = true)
    }
}
