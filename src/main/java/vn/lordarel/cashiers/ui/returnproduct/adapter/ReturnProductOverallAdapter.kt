package vn.lordarel.cashiers.ui.returnproduct.adapter

import android.app.Activity
import javax.inject.Inject
import vn.lordarel.cashiers.data.model.ResultReturnProduct
import vn.lordarel.cashiers.ui.custom.groupdelegates.GroupReturnProductDelegate
import vn.lordarel.cashiers.ui.custom.progress.delegate.LoadMoreAdapterDelegate
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleAdapter
import vn.lordarel.cashiers.ui.returnproduct.adapter.delegate.ReturnProductOverallAdapterDelegate

/**
 * The list of returns under a header per day, with the load-more row while the next page comes; a tap opens the return.
 */
class ReturnProductOverallAdapter @Inject constructor(private val activity: Activity) : BaseRecycleAdapter() {

    fun listener(itemClick: (ResultReturnProduct) -> Unit): ReturnProductOverallAdapter {
        delegateManager.addDelegate(LoadMoreAdapterDelegate(activity))
        delegateManager.addDelegate(GroupReturnProductDelegate(activity))
        delegateManager.addDelegate(ReturnProductOverallAdapterDelegate(activity, itemClick))
        return this
    }
}
