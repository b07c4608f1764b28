package vn.lordarel.cashiers.ui.invoice.fragment.invoiceListFragment

import androidx.appcompat.widget.SearchView
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.invoice.InvoiceActivity

/**
 * Contract of the invoice list: the view pages the shop's invoices; the presenter loads them from
 * the server and turns the search box into a filter.
 */
object InvoiceListContract {
    interface View : MvpView {
        val parent: InvoiceActivity
        fun showInvoice(result: List<Any>, isFirst: Boolean)
        fun showInvoiceEmpty(isFirst: Boolean)
        fun updateUiByResult(isNotResult: Boolean, isFirst: Boolean)
        fun displayProgress(isLoadFirst: Boolean, isShow: Boolean)
        fun displayProgressLoading(isShow: Boolean)
        fun displayRefreshing(isShow: Boolean)
        fun resetEndless()
        fun filter(filter: String, isLoadFirst: Boolean = true, eInvoiceStatus: String = "")
        fun showTotalItem(total: Int?)
    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun loadInvoice(
            list: List<Any>,
            isLoadFirst: Boolean,
            isLoadMore: Boolean,
            skip: Int,
            filter: String = "",
            eInvoiceStatus: String = ""
        )

        abstract fun searchInvoice(searchView: SearchView)
    }
}
