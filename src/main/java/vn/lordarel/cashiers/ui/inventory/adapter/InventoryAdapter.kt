package vn.lordarel.cashiers.ui.inventory.adapter

import android.app.Activity
import javax.inject.Inject
import vn.lordarel.cashiers.data.model.InventoryResult
import vn.lordarel.cashiers.ui.custom.progress.delegate.LoadMoreAdapterDelegate
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleAdapter
import vn.lordarel.cashiers.ui.inventory.adapter.delegates.InventoryAdapterDelegate

/** The inventory counts, a page at a time (a LoadMore row while the next loads); a tap on one goes to the listener. */
class InventoryAdapter @Inject constructor(private val activity: Activity) : BaseRecycleAdapter() {
    fun listener(itemClick: (InventoryResult) -> Unit): InventoryAdapter {
        delegateManager.addDelegate(LoadMoreAdapterDelegate(activity))
        delegateManager.addDelegate(InventoryAdapterDelegate(activity, itemClick))
        return this
    }
}
