/*
 * Recycler adapter for the full print code list. listener registers the row delegate that carries
 * the click action and returns the adapter, so it can be chained right after injection.
 */
package vn.lordarel.cashiers.ui.edit.temp.adapter

import android.app.Activity
import javax.inject.Inject
import vn.lordarel.cashiers.data.model.PrintCode
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleAdapter
import vn.lordarel.cashiers.ui.edit.temp.adapter.delegate.TempPrintCodeAdapterDelegate

class TempPrintCodeAdapter @Inject constructor(private val activity: Activity) : BaseRecycleAdapter() {
    /**
     * registers the item delegate that calls [action] when an item is clicked
     */
    fun listener(action: (PrintCode) -> Unit): TempPrintCodeAdapter {
        delegateManager.addDelegate(TempPrintCodeAdapterDelegate(activity, action))
        return this
    }
}
