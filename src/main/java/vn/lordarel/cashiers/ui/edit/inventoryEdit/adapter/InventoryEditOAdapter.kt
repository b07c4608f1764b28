package vn.lordarel.cashiers.ui.edit.inventoryEdit.adapter

import android.app.Activity
import javax.inject.Inject
import vn.lordarel.cashiers.data.model.InventoryDetailResult
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleAdapter
import vn.lordarel.cashiers.ui.edit.inventoryEdit.adapter.delegate.InventoryEditODelegate

/** The lines of an inventory count being edited: unit, removal, actual count and cost of each product. */
class InventoryEditOAdapter @Inject constructor(private val mActivity: Activity) : BaseRecycleAdapter() {

    /** Registers the line delegate for the given screen; call once per adapter. */
    fun setListener(mActivity: Activity,
                    clickSize: (position: Int, result: InventoryDetailResult) -> Unit,
                    deleteItem: (position: Int, result: InventoryDetailResult) -> Unit,
                    actualCountChange: (position: Int, change: Double, result: InventoryDetailResult) -> Unit,
                    costItemChange: (position: Int, change: Double, result: InventoryDetailResult) -> Unit): InventoryEditOAdapter {
        delegateManager.addDelegate(InventoryEditODelegate(mActivity, clickSize, deleteItem, actualCountChange, costItemChange))
        return this
    }
}
