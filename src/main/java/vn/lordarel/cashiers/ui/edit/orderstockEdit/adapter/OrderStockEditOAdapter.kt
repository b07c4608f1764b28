/*
 * Recycler adapter for order stock detail rows whose drawing and per-item callbacks live in
 * OrderStockEditODelegate; setListener is the only place here that registers a delegate.
 */
package vn.lordarel.cashiers.ui.edit.orderstockEdit.adapter

import android.app.Activity

import javax.inject.Inject

import vn.lordarel.cashiers.data.model.OrderStockListDetailResult
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleAdapter
import vn.lordarel.cashiers.ui.edit.orderstockEdit.adapter.delegate.OrderStockEditODelegate

class OrderStockEditOAdapter @Inject constructor(private val mActivity: Activity) : BaseRecycleAdapter() {

    /**
     * The activity passed here, not the injected one, reaches the delegate. Each call adds another
     * delegate and returns this so it can be chained after construction.
     */
    fun setListener(mActivity: Activity,
                    clickSize: (position: Int, orderData: OrderStockListDetailResult) -> Unit,
                    deleteItem: (position: Int, orderData: OrderStockListDetailResult) -> Unit,
                    actualCountChange:  (position: Int, count: Double, orderData: OrderStockListDetailResult) -> Unit,
                    costItemChange:  (position: Int, count: Double, orderData: OrderStockListDetailResult) -> Unit): OrderStockEditOAdapter {
        delegateManager.addDelegate(OrderStockEditODelegate(mActivity, clickSize, deleteItem, actualCountChange, costItemChange))
        return this
    }
}
