/*
 * Appends a further page of partners to the customer filter adapter through loadMoreItem; the
 * endless scroll listener passes it with each next-page request.
 */
package vn.lordarel.cashiers.ui.edit.returnproductedit.fragment.detail

import vn.lordarel.cashiers.data.model.Partner
import vn.lordarel.cashiers.ui.edit.returnproductedit.adapter.CustomerFilterAdapter

internal class CustomerLoadMoreHandler(private val adapterCustomer: CustomerFilterAdapter) :
    (MutableList<Partner>) -> Unit {
    override fun invoke(it: MutableList<Partner>) {
        adapterCustomer.loadMoreItem(it)
    }

}
