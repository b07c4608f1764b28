/*
 * Replaces the customer filter adapter's contents with a new search result by clearing every item,
 * then setting a copy of the received partner list.
 */
package vn.lordarel.cashiers.ui.edit.returnproductedit.fragment.detail

import vn.lordarel.cashiers.data.model.Partner
import vn.lordarel.cashiers.ui.edit.returnproductedit.adapter.CustomerFilterAdapter

internal class CustomerSearchResultHandler(private val adapterCustomer: CustomerFilterAdapter) :
    (MutableList<Partner>) -> Unit {
    override fun invoke(it: MutableList<Partner>) {
        adapterCustomer.clearAll()
        adapterCustomer.setList(it.toMutableList())
    }

}
