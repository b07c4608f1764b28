package vn.lordarel.cashiers.ui.inventoryv2.adapter

import android.app.Activity
import javax.inject.Inject
import vn.lordarel.cashiers.ui.custom.progress.delegate.LoadMoreAdapterDelegate
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleAdapter
import vn.lordarel.cashiers.ui.inventoryv2.adapter.delegate.InventoryDetailViewDelegate

/** The counted lines of a saved inventory count, read only. */
class InventoryDetailViewAdapter @Inject constructor(private val activity: Activity) : BaseRecycleAdapter() {
    /** Registers the row delegates; call once per adapter. */
    fun setAdapter(): InventoryDetailViewAdapter {
        delegateManager.addDelegate(InventoryDetailViewDelegate(activity))
        delegateManager.addDelegate(LoadMoreAdapterDelegate(activity))
        return this
    }
}
