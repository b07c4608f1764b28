package vn.lordarel.cashiers.ui.cashflowV2.adapter

import android.app.Activity
import javax.inject.Inject
import vn.lordarel.cashiers.data.model.CastFlowResult
import vn.lordarel.cashiers.ui.cashflowV2.adapter.delegates.CashFlowAdapterDelegatesV2
import vn.lordarel.cashiers.ui.custom.progress.delegate.LoadMoreAdapterDelegate
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleAdapter

/** The cash book's receipts and payments, a page at a time (a LoadMore row while the next loads). */
class CashFlowListAdapterV2 @Inject constructor(private val activity: Activity) : BaseRecycleAdapter() {
    fun listener(normalClick: (result: CastFlowResult) -> Unit): CashFlowListAdapterV2 {
        delegateManager.addDelegate(LoadMoreAdapterDelegate(activity))
        delegateManager.addDelegate(CashFlowAdapterDelegatesV2(activity, normalClick))
        return this
    }
}
