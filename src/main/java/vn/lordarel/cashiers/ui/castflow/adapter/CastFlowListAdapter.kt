package vn.lordarel.cashiers.ui.castflow.adapter

import android.app.Activity
import javax.inject.Inject
import vn.lordarel.cashiers.data.model.Account
import vn.lordarel.cashiers.data.model.CastFlowResult
import vn.lordarel.cashiers.ui.castflow.adapter.delegates.CastFlowListDelegates
import vn.lordarel.cashiers.ui.custom.progress.delegate.LoadMoreAdapterDelegate
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleAdapter

/** The cash book's receipts and payments with their accounts, a page at a time (a LoadMore row while the next loads). */
class CastFlowListAdapter @Inject constructor(private val activity: Activity) : BaseRecycleAdapter() {
    fun listener(listAccount: List<Account>, itemClick: (castflowResult: CastFlowResult) -> Unit): CastFlowListAdapter {
        delegateManager.addDelegate(LoadMoreAdapterDelegate(activity))
        delegateManager.addDelegate(CastFlowListDelegates(activity, itemClick, listAccount))
        return this
    }
}
