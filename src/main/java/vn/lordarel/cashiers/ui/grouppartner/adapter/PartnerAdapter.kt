package vn.lordarel.cashiers.ui.grouppartner.adapter

import android.app.Activity
import javax.inject.Inject
import vn.lordarel.cashiers.ui.custom.progress.delegate.LoadMoreAdapterDelegate
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleAdapter
import vn.lordarel.cashiers.ui.grouppartner.adapter.delegates.PartnerDelegates

/** The members of a customer group: partner rows and the load-more row. */
class PartnerAdapter @Inject constructor(private val activity: Activity) : BaseRecycleAdapter() {

    /** Registers the delegates, so call it once per adapter. */
    fun setAdapter(): PartnerAdapter {
        delegateManager.addDelegate(LoadMoreAdapterDelegate(activity))
        delegateManager.addDelegate(PartnerDelegates(activity))
        return this
    }
}
