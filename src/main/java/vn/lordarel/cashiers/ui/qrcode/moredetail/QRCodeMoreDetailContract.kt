/*
 * MVP contract for the QR code detail screen. The view shows a pay result, its product list and
 * web content, and reacts to deletion. The presenter loads a pay result, sends a payment change
 * and deletes an order.
 */
package vn.lordarel.cashiers.ui.qrcode.moredetail

import vn.lordarel.cashiers.data.model.PayResult
import vn.lordarel.cashiers.data.model.SendChangePayment
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.qrcode.QRCodeActivity

object QRCodeMoreDetailContract {

    interface View : MvpView {
        fun showDataInWebView(printBankingInfo: Boolean = false)
        fun showErrorDeleteOrder()
        fun showAllDataPayResult(payResult: PayResult)
        fun showProductList(listProduct: List<Any>)
        fun handlerUIDeleteData()
        fun updateUiByResult(isShow: Boolean)
        fun updateUIFollowState(payResult: PayResult)
        /**
         * The host activity, which the presenter uses to show the no-internet message when
         * offline.
         */
        val parent: QRCodeActivity
    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun loadAllDataPayResult(payResult: PayResult)
        abstract fun sendChangePayment(payResult: PayResult, sendChangePayment: SendChangePayment)
        abstract fun deleteOrder(payResult: PayResult)
    }
}
