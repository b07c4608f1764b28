/*
 * A recycler adapter for order history. Its rows are drawn by delegates that listener adds to the
 * inherited delegate manager.
 */
package vn.lordarel.cashiers.ui.historyOrder.adapter

import android.app.Activity
import javax.inject.Inject
import vn.lordarel.cashiers.data.model.ServeHistory
import vn.lordarel.cashiers.ui.custom.groupdelegates.GroupServeHistoryDelegate
import vn.lordarel.cashiers.ui.custom.progress.delegate.LoadMoreAdapterDelegate
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleAdapter
import vn.lordarel.cashiers.ui.historyOrder.adapter.delegates.HistoryOrderAdapterDelegates

/**
 * The order history list: group headers (date, server, table), the served lines and the load-more row.
 */
class HistoryOrderAdapter @Inject constructor(private val activity: Activity) : BaseRecycleAdapter() {

    /**
     * Adds the load-more, group-header and served-line delegates, then returns this adapter for
     * chaining. Only the served-line delegate receives itemClick. Each call adds three more
     * delegates.
     */
    fun listener(itemClick: (ServeHistory) -> Unit): HistoryOrderAdapter {
        delegateManager.addDelegate(LoadMoreAdapterDelegate(activity))
        delegateManager.addDelegate(GroupServeHistoryDelegate(activity))
        delegateManager.addDelegate(HistoryOrderAdapterDelegates(activity, itemClick))
        return this
    }
}
