package vn.lordarel.cashiers.ui.restaurantV2.adapter

import android.app.Activity
import javax.inject.Inject
import vn.lordarel.cashiers.data.model.QueueDataPrint
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleAdapter
import vn.lordarel.cashiers.ui.more.adapter.delegate.PrintWaitingDelegate

/**
 * The prints waiting to be printed again, one row each.
 */
class PrintWaitingAdapter @Inject constructor(private val mActivity: Activity) : BaseRecycleAdapter() {

    /**
     * Call once per adapter; returns the same adapter so it can be chained.
     */
    fun setAdapter(
        clickItem: (Int, QueueDataPrint) -> Unit,
        deleteItem: (Int, QueueDataPrint) -> Unit,
        print: (Int, QueueDataPrint) -> Unit
    ): PrintWaitingAdapter {
        delegateManager.addDelegate(PrintWaitingDelegate(mActivity, clickItem, deleteItem, print))
        return this
    }
}
