/*
 * Puts a page of return invoices into the fragment's invoice adapter. A first load clears the
 * adapter and sets a copy of the results, while a load-more appends them.
 */
package vn.lordarel.cashiers.ui.edit.returnproductedit.fragment.detail

import vn.lordarel.cashiers.data.model.ReturnInvoiceList

internal class InvoiceListHandler(private val isLoadMore: Boolean, private val fragment: ReturnProductEditDetailFragment) :
    (ReturnInvoiceList) -> Unit {
    override fun invoke(it: ReturnInvoiceList) {
        if (!isLoadMore) {
            fragment.adapterInvoice.clearAll()
            fragment.adapterInvoice.setList(it.results.toMutableList())
        } else {
            fragment.adapterInvoice.loadMoreItem(it.results)

        }
    }
}
