package vn.lordarel.cashiers.ui.history.adapter

import android.app.Activity
import javax.inject.Inject
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.ui.custom.progress.delegate.LoadMoreAdapterDelegate
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleAdapter
import vn.lordarel.cashiers.ui.history.adapter.delegates.ProductDelegate

/**
 * Products to pick from in a search dialog (name and code); the picked one goes to the action.
 */
class ProductAdapter @Inject constructor(private val activity: Activity) : BaseRecycleAdapter() {

    fun setAdapter(action: (Product) -> Unit): ProductAdapter {
        delegateManager.addDelegate(LoadMoreAdapterDelegate(activity))
        delegateManager.addDelegate(ProductDelegate(activity, action))
        return this
    }
}
