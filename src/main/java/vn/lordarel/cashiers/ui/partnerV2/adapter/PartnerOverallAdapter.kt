package vn.lordarel.cashiers.ui.partnerV2.adapter

import android.app.Activity
import javax.inject.Inject
import vn.lordarel.cashiers.data.model.Partner
import vn.lordarel.cashiers.ui.custom.progress.delegate.LoadMoreAdapterDelegate
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleAdapter
import vn.lordarel.cashiers.ui.partnerV2.adapter.delegates.PartnerAdapterDelegate

/** The partner rows; a tap and a long press go to their listeners. */
class PartnerOverallAdapter @Inject constructor(private val activity: Activity) : BaseRecycleAdapter() {

    /** Registers the delegates, so call it once per adapter. */
    fun setListener(
        onItemClickRecyclerAdapter: (position: Int, partner: Partner) -> Unit,
        onItemClickSearchRecyclerAdapter: (position: Int, partner: Partner) -> Unit
    ): PartnerOverallAdapter {
        delegateManager.addDelegate(LoadMoreAdapterDelegate(activity))
        delegateManager.addDelegate(PartnerAdapterDelegate(activity, onItemClickRecyclerAdapter, onItemClickSearchRecyclerAdapter))
        return this
    }
}
