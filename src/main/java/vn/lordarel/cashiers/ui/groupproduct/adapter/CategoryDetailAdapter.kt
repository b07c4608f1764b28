package vn.lordarel.cashiers.ui.groupproduct.adapter

import android.app.Activity
import javax.inject.Inject
import vn.lordarel.cashiers.ui.custom.progress.delegate.LoadMoreAdapterDelegate
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleAdapter
import vn.lordarel.cashiers.ui.groupproduct.adapter.delegates.CategoryDetailDelegate

/** The products of one category, page by page (with the load-more row while a page loads). */
class CategoryDetailAdapter @Inject constructor(private val activity: Activity) : BaseRecycleAdapter() {
    /** Registers the row delegates; call once per adapter. */
    fun setAdapter(): CategoryDetailAdapter {
        delegateManager.addDelegate(LoadMoreAdapterDelegate(activity))
        delegateManager.addDelegate(CategoryDetailDelegate(activity))
        return this
    }
}
