/*
 * Contract for the QR code payment detail screen: a View interface the screen implements and an
 * abstract Presenter bound to it through BasePresenter. Presenter operations act on a PayResult.
 * The view exposes its hosting QRCodeActivity and that activity's QRCodePresenter.
 */
package vn.lordarel.cashiers.ui.qrcode.detail

import vn.lordarel.cashiers.data.model.Account
import vn.lordarel.cashiers.data.model.PayResult
import vn.lordarel.cashiers.data.model.SendChangePayment
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.qrcode.QRCodeActivity
import vn.lordarel.cashiers.ui.qrcode.QRCodePresenter

object QRCodeDetailContract {
    interface View : MvpView {

        fun updateUIFollowState(payResult: PayResult)

        fun showErrorDeleteOrder()

        fun handlerUIDeleteData()

        fun updatePaymentStatus(isDone: Boolean)

        fun showDataInWebView(printBankingInfo: Boolean)

        fun showDialogChooseActive(action: (Int, Account) -> Unit)

        val parent: QRCodeActivity

        val parentPresenter: QRCodePresenter

    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun deletePayment(payResult: PayResult)

        abstract fun deleteOrder(payResult: PayResult)

        /**
         * The loaded PayResult comes back through the action callback, not through a View method.
         */
        abstract fun loadAllDataPayResult(payResult: PayResult, action: ((PayResult) -> Unit))

        abstract fun sendChangePayment(payResult: PayResult, sendChangePayment: SendChangePayment)

    }
}
