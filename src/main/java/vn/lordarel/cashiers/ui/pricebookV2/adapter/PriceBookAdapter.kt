package vn.lordarel.cashiers.ui.pricebookV2.adapter

import android.app.Activity
import javax.inject.Inject
import vn.lordarel.cashiers.data.model.TreeView
import vn.lordarel.cashiers.ui.custom.progress.delegate.LoadMoreAdapterDelegate
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleAdapter
import vn.lordarel.cashiers.ui.pricebookV2.adapter.delegates.PriceBookListAdapterDelegates

/** The price books (tree view rows) to choose from; a tap goes to the listener. */
class PriceBookAdapter @Inject constructor(private val activity: Activity) : BaseRecycleAdapter() {

    /** Registers the delegates, so call it once per adapter. */
    fun listener(itemClick: (TreeView) -> Unit): PriceBookAdapter {
        delegateManager.addDelegate(LoadMoreAdapterDelegate(activity))
        delegateManager.addDelegate(PriceBookListAdapterDelegates(activity, itemClick))
        return this
    }
}
