/*
 * Declares the view and presenter pair for the overall list of QR pay results. The view shows a
 * full or appended list of PayResult, a total count, an empty state and a progress dialog. The
 * presenter loads pages by offset, syncs results and requests the count.
 */
package vn.lordarel.cashiers.ui.qrcode.overall

import vn.lordarel.cashiers.data.model.PayResult
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.qrcode.QRCodeActivity
import vn.lordarel.cashiers.ui.qrcode.QRCodePresenter

object QRCodeOverallContract{
    interface View : MvpView {
        fun displayProgressDialog(isShow: Boolean)
        fun displayStateEmptyList(isEmpty: Boolean)
        fun initRecycler()
        fun showData(payResults: MutableList<PayResult>)
        fun showListMoreQRData(product: MutableList<PayResult>)
        fun showTotalPayResult(total:Int)
        val parent: QRCodeActivity
        val parentPresenter: QRCodePresenter
    }

    abstract class Presenter : BasePresenter<View>() {
        /**
         * Results come back through doAction instead of a return value; the fragment passes 0 for
         * a fresh list and its current item count for the next page.
         */
        abstract fun loadDataPayResult(offset: Int, doAction: (MutableList<PayResult>) -> Unit)
        abstract fun syncPayResult(actionDone: (Boolean) -> Unit)
        abstract fun getCountPayResults()
    }
}
