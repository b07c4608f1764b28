package vn.lordarel.cashiers.ui.edit.returnproductedit.adapter

import android.app.Activity
import vn.lordarel.cashiers.data.model.Partner
import vn.lordarel.cashiers.ui.custom.progress.delegate.LoadMoreAdapterDelegate
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleAdapter
import vn.lordarel.cashiers.ui.edit.returnproductedit.adapter.delegate.CustomerFilterDelegate

/**
 * The customer list of the filter and return forms' customer search; a tap picks the customer.
 */
class CustomerFilterAdapter(private val activity: Activity) : BaseRecycleAdapter() {

    fun setAdapter(action: (Partner) -> Unit): CustomerFilterAdapter {
        delegateManager.addDelegate(LoadMoreAdapterDelegate(activity))
        delegateManager.addDelegate(CustomerFilterDelegate(activity, action))
        return this
    }
}
