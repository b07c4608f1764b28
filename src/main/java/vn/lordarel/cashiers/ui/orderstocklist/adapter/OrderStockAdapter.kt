/*
 * Builds the RecyclerView adapter for order stock rows. listener registers a load-more delegate
 * and a row delegate that forwards taps on an OrderStockResult to itemClick, then returns the
 * adapter for chaining.
 */
package vn.lordarel.cashiers.ui.orderstocklist.adapter

import android.app.Activity

import javax.inject.Inject

import vn.lordarel.cashiers.data.model.OrderStockResult
import vn.lordarel.cashiers.ui.custom.progress.delegate.LoadMoreAdapterDelegate
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleAdapter
import vn.lordarel.cashiers.ui.orderstocklist.adapter.delegates.OrderStockAdapterDelegates

class OrderStockAdapter @Inject constructor(private val activity: Activity) : BaseRecycleAdapter() {

    fun listener(itemClick: (OrderStockResult) -> Unit): OrderStockAdapter {
        delegateManager.addDelegate(LoadMoreAdapterDelegate(activity))
        delegateManager.addDelegate(OrderStockAdapterDelegates(activity, itemClick))

        return this
    }
}
