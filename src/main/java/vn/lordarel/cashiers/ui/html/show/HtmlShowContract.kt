/*
 * Declares the two sides of the HTML print-template screen. The View lets a presenter reach its
 * host activity and parent presenter, show progress, render markup and store the template. The
 * Presenter loads sample data for a given HtmlActivity and merges it into edited markup.
 */
package vn.lordarel.cashiers.ui.html.show

import vn.lordarel.cashiers.data.model.Partner
import vn.lordarel.cashiers.data.model.VoucherResult
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.html.HtmlActivity
import vn.lordarel.cashiers.ui.html.HtmlPresenter

object HtmlShowContract {

    interface View : MvpView {

        fun getParentPresenter(): HtmlPresenter

        fun getParent(): HtmlActivity

        fun displayProgressDialog(isShow: Boolean)

        fun loadHtml(html:String)

        fun saveOffline()
    }

    abstract class Presenter : BasePresenter<View>() {

        abstract fun getDataPrintVoucherDemo(activity: HtmlActivity)

        abstract fun getDataPrintDemo(activity: HtmlActivity)

        abstract fun getDataPrintPartnerDemo(activity: HtmlActivity)

        abstract fun getDataPrintCookDemo(activity: HtmlActivity)

        abstract fun getDataPrintEInvoiceDemo(activity: HtmlActivity)

        /**
         * Each transform method takes the current template text; the voucher and partner variants
         * also take the data object to merge into it.
         */
        abstract fun transformHtmlVoucher(newHtml: String, voucherResult: VoucherResult)

        abstract fun transformHtmlPartner(newHtml: String,mPartner: Partner)

        abstract fun transformHtml(newHtml: String)

        abstract fun transformHtmlCook(newHtml: String)

        abstract fun saveFormatHtml(html: String)
    }

}
