package vn.lordarel.cashiers.ui.pricebookV2.adapter

import android.app.Activity
import javax.inject.Inject
import vn.lordarel.cashiers.data.model.PriceBookProductResult
import vn.lordarel.cashiers.data.model.TreeView
import vn.lordarel.cashiers.ui.custom.progress.delegate.LoadMoreAdapterDelegate
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleAdapter
import vn.lordarel.cashiers.ui.pricebookV2.adapter.delegates.PriceBookDetailAdapterDelegates

/** The products of the chosen price book, each with its price editor and delete button. */
class PriceBookDetailAdapter @Inject constructor(private val activity: Activity) : BaseRecycleAdapter() {

    private var delegate: PriceBookDetailAdapterDelegates? = null

    /** Registers the delegates, so call it once per adapter. */
    fun listener(
        treeView: TreeView,
        actionChange: (PriceBookProductResult) -> Unit,
        deleteProductId: (PriceBookProductResult) -> Unit
    ): PriceBookDetailAdapter {
        delegate = PriceBookDetailAdapterDelegates(activity, treeView, actionChange, deleteProductId)
        delegateManager.addDelegate(LoadMoreAdapterDelegate(activity))
        delegateManager.addDelegate(delegate!!)
        return this
    }

    /** Another price book was chosen: the rows are drawn again for it. */
    fun changeTreeView(treeView: TreeView) {
        delegate?.treeView = treeView
        notifyDataSetChanged()
    }
}
