/*
 * Defines the contract between the invoice payment screen and its presenter. The presenter is fed
 * order IDs and payment data, and it reports payment outcomes back through showDialogResult.
 */
package vn.lordarel.cashiers.ui.invoice.invoicepayment

import vn.lordarel.cashiers.data.model.PaymentData
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.basic.fragment.FragmentView
import vn.lordarel.cashiers.ui.invoice.InvoiceActivity

object InvoicePaymentContract {
    interface View : MvpView, FragmentView {
        fun getParent(): InvoiceActivity
        fun showDialogResult(isSuccess: Boolean)
        fun actionPayment(status :Int = 2)
    }

    /**
     * Each request method is issued by the view. Results come back on the view that BasePresenter
     * holds.
     */
    abstract class Presenter : BasePresenter<View>() {
        abstract fun updatePayment(paymentData: PaymentData, action: () -> Unit)
        abstract fun getOrderDetail(orderId : Int)
        abstract fun loadDataPrinter(activity: BaseActivity,orderId: Int)
    }

}
