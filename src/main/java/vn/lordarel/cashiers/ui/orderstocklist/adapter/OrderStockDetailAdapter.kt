/*
 * Builds the adapter for detail rows. listener adds the load-more delegate and a delegate that
 * passes tapped OrderStockListDetailResult items to the callback, returning this so setup can be
 * chained.
 */
package vn.lordarel.cashiers.ui.orderstocklist.adapter

import android.app.Activity

import javax.inject.Inject

import vn.lordarel.cashiers.data.model.OrderStockListDetailResult
import vn.lordarel.cashiers.ui.custom.progress.delegate.LoadMoreAdapterDelegate
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleAdapter
import vn.lordarel.cashiers.ui.orderstocklist.adapter.delegates.OrderStockDetailAdapterDelegates

class OrderStockDetailAdapter @Inject constructor(private val activity: Activity) : BaseRecycleAdapter() {

    /**
     * Each call adds both delegates to delegateManager again.
     */
    fun listener(listener: (OrderStockListDetailResult) -> Unit): OrderStockDetailAdapter {
        delegateManager.addDelegate(LoadMoreAdapterDelegate(activity))
        delegateManager.addDelegate(OrderStockDetailAdapterDelegates(activity, listener))
        return this
    }
}
