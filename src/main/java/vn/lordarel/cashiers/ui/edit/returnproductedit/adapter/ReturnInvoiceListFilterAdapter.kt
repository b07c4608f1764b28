/*
 * Feeds the invoice picker list. listener registers a load-more row and an invoice row; tapping an
 * invoice row passes its ResultInvoice to the given callback.
 */
package vn.lordarel.cashiers.ui.edit.returnproductedit.adapter

import android.app.Activity
import vn.lordarel.cashiers.data.model.ResultInvoice
import vn.lordarel.cashiers.ui.custom.progress.delegate.LoadMoreAdapterDelegate
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleAdapter
import vn.lordarel.cashiers.ui.edit.returnproductedit.adapter.delegate.ReturnInvoiceListFilterAdapterDelegate

/**
 * The paid invoices a return can be made from; a tap picks the invoice.
 */
class ReturnInvoiceListFilterAdapter(private val activity: Activity) : BaseRecycleAdapter() {

    /**
     * Each call hands two new delegates to delegateManager. It returns this so it can be chained
     * onto the constructor.
     */
    fun listener(action: (ResultInvoice) -> Unit): ReturnInvoiceListFilterAdapter {
        delegateManager.addDelegate(LoadMoreAdapterDelegate(activity))
        delegateManager.addDelegate(ReturnInvoiceListFilterAdapterDelegate(activity, action))
        return this
    }
}
