/*
 * Recycler adapter for the filtered print code list. listener registers the filter row delegate
 * that carries the click action and returns this adapter, so setup calls can be chained.
 */
package vn.lordarel.cashiers.ui.edit.temp.adapter

import android.app.Activity
import javax.inject.Inject
import vn.lordarel.cashiers.data.model.PrintCode
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleAdapter
import vn.lordarel.cashiers.ui.edit.temp.adapter.delegate.TempPrintCodeFilterAdapterDelegate

class TempPrintCodeFilterAdapter @Inject constructor(private val activity: Activity) : BaseRecycleAdapter() {
    /**
     * registers the item delegate that calls [action] when an item is clicked
     */
    fun listener(action: (PrintCode) -> Unit): TempPrintCodeFilterAdapter {
        delegateManager.addDelegate(TempPrintCodeFilterAdapterDelegate(activity, action))
        return this
    }
}
