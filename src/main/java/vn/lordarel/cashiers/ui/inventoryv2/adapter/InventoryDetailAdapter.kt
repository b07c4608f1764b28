package vn.lordarel.cashiers.ui.inventoryv2.adapter

import android.app.Activity
import javax.inject.Inject
import vn.lordarel.cashiers.data.model.InventoryDetailResult
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleAdapter
import vn.lordarel.cashiers.ui.inventoryv2.adapter.delegate.InventoryDetailDelegate

/** The lines of an inventory count being edited: unit, removal, actual count and cost of each product. */
class InventoryDetailAdapter @Inject constructor(private val mActivity: Activity) : BaseRecycleAdapter() {
    /** Registers the line delegate for the given screen (the injected activity when none); call once per adapter. */
    fun setListener(
        activity: Activity = mActivity,
        clickSize: (Int, InventoryDetailResult) -> Unit,
        deleteItem: (Int, InventoryDetailResult) -> Unit,
        actualCountChange: (Int, Double, InventoryDetailResult) -> Unit,
        costItemChange: (Int, Double, InventoryDetailResult) -> Unit,
        canViewCost: Boolean,
        canUpdateCost: Boolean
    ): InventoryDetailAdapter {
        delegateManager.addDelegate(InventoryDetailDelegate(activity, clickSize, deleteItem, actualCountChange, costItemChange, canViewCost, canUpdateCost))
        return this
    }
}
