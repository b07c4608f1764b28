/*
 * Registers the row delegates for one return's lines. listener has to be called before the adapter
 * is used, since both delegates are added only there.
 */
package vn.lordarel.cashiers.ui.returnproduct.adapter

import android.app.Activity
import javax.inject.Inject
import vn.lordarel.cashiers.ui.custom.progress.delegate.LoadMoreAdapterDelegate
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleAdapter
import vn.lordarel.cashiers.ui.returnproduct.adapter.delegate.ReturnProductDetailAdapterDelegate

/**
 * The lines of one return, with the load-more row while the next page comes.
 */
class ReturnProductDetailAdapter @Inject constructor(private val activity: Activity) : BaseRecycleAdapter() {

    fun listener(): ReturnProductDetailAdapter {
        // Each call adds both delegates again, with the load-more one added first.
        delegateManager.addDelegate(LoadMoreAdapterDelegate(activity))
        delegateManager.addDelegate(ReturnProductDetailAdapterDelegate(activity))
        return this
    }
}
