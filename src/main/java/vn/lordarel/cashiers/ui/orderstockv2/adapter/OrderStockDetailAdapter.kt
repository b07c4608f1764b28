package vn.lordarel.cashiers.ui.orderstockv2.adapter

import android.app.Activity
import javax.inject.Inject
import vn.lordarel.cashiers.data.model.OrderStockListDetailResult
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleAdapter
import vn.lordarel.cashiers.ui.orderstockv2.adapter.delegate.OrderStockDetailDelegate

/** The lines of a stock order being edited: unit, removal, quantity and price of each product. */
class OrderStockDetailAdapter @Inject constructor(private val activity: Activity) : BaseRecycleAdapter() {
    /** Registers the line delegate; call once per adapter. */
    fun setListener(
        clickSize: (position: Int, data: OrderStockListDetailResult) -> Unit,
        deleteItem: (position: Int, data: OrderStockListDetailResult) -> Unit,
        editQuantity: (position: Int, data: OrderStockListDetailResult) -> Unit,
        editPrice: (position: Int, data: OrderStockListDetailResult) -> Unit,
        canViewCostPrice: Boolean,
        canUpdateCostPrice: Boolean
    ): OrderStockDetailAdapter {
        delegateManager.addDelegate(OrderStockDetailDelegate(activity, clickSize, deleteItem, editQuantity, editPrice, canViewCostPrice, canUpdateCostPrice))
        return this
    }
}
