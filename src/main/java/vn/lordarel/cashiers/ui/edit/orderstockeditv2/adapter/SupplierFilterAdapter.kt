package vn.lordarel.cashiers.ui.edit.orderstockeditv2.adapter

import android.app.Activity
import vn.lordarel.cashiers.data.model.SupplierResult
import vn.lordarel.cashiers.ui.custom.progress.delegate.LoadMoreAdapterDelegate
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleAdapter
import vn.lordarel.cashiers.ui.edit.orderstockeditv2.adapter.delegate.SupplierFilterDelegate

/** The suppliers to pick from in the supplier dialogs of the stock order screens, page by page. */
class SupplierFilterAdapter(private val activity: Activity) : BaseRecycleAdapter() {
    /** Registers the row delegates; call once per adapter. */
    fun setAdapter(action: (SupplierResult) -> Unit): SupplierFilterAdapter {
        delegateManager.addDelegate(LoadMoreAdapterDelegate(activity))
        delegateManager.addDelegate(SupplierFilterDelegate(activity, action))
        return this
    }
}
