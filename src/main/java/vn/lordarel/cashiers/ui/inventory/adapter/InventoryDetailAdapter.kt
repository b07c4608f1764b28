package vn.lordarel.cashiers.ui.inventory.adapter

import android.app.Activity
import javax.inject.Inject
import vn.lordarel.cashiers.data.model.InventoryDetailResult
import vn.lordarel.cashiers.ui.custom.progress.delegate.LoadMoreAdapterDelegate
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleAdapter
import vn.lordarel.cashiers.ui.inventory.adapter.delegates.InventoryDetailAdapterDelegate

/** The lines of one inventory count: each product's counted quantity and its difference from the stock on hand. */
class InventoryDetailAdapter @Inject constructor(private val activity: Activity) : BaseRecycleAdapter() {
    fun listener(itemClick: (InventoryDetailResult) -> Unit): InventoryDetailAdapter {
        delegateManager.addDelegate(LoadMoreAdapterDelegate(activity))
        delegateManager.addDelegate(InventoryDetailAdapterDelegate(activity, itemClick))
        return this
    }
}
