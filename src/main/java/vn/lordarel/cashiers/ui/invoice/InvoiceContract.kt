/*
 * Defines the contract between the invoice screen and its presenter. The View interface lists the
 * UI actions a presenter may call back. The abstract Presenter, bound to that View through
 * BasePresenter, lists the download, preview and date-filter operations the screen triggers.
 */
package vn.lordarel.cashiers.ui.invoice

import java.io.InputStream

import vn.lordarel.cashiers.data.model.Result
import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.invoice.fragment.invoiceListFragment.InvoiceListFragment

object InvoiceContract {

    interface View : MvpView, ActivityView {

        fun getInvoiceFragment(): InvoiceListFragment?

        fun goToInvoiceListFragment()

        fun goToInvoicePaymentFragment(invoiceResult: Result)

        fun setTileToolbar(tilte: String)

        fun showInvoiceDetail(invoiceResult: Result)

        fun showDialogViewPdf(invoiceId: Int)

        fun showDialogLoading(isLoading: Boolean)

        fun handlerUIDeleteData()

        fun goToActiveLicenseActivity()

        fun showDialogActiveLicense()

        fun showDialogOpenDownloadManager()
    }

    abstract class Presenter: BasePresenter<View>() {

        /**
         * isHtml selects the form the downloaded invoice is saved in, and actionDone is called
         * back when saving is finished.
         */
        abstract fun downloadInvoice(invoiceId: Int, isHtml:Boolean,actionDone: () -> Unit)

        /**
         * actionDone receives the invoice content as a stream, or null.
         */
        abstract fun getViewInvoice(invoiceId: Int,actionDone: (InputStream?) -> Unit)

        abstract fun filterOrderByDateFromTo()

    }
}
