package vn.lordarel.cashiers.ui.grouppartner.adapter

import android.app.Activity
import javax.inject.Inject
import vn.lordarel.cashiers.data.model.PartnerGroup
import vn.lordarel.cashiers.ui.custom.progress.delegate.LoadMoreAdapterDelegate
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleAdapter
import vn.lordarel.cashiers.ui.grouppartner.adapter.delegates.GroupPartnerDelegates

/** Rows are customer groups or the load-more row; a tap on a group goes to the listener. */
class GroupPartnerAdapter @Inject constructor(private val activity: Activity) : BaseRecycleAdapter() {

    /** Registers the delegates, so call it once per adapter. */
    fun listener(itemClick: (PartnerGroup, Int) -> Unit): GroupPartnerAdapter {
        delegateManager.addDelegate(LoadMoreAdapterDelegate(activity))
        delegateManager.addDelegate(GroupPartnerDelegates(activity, itemClick))
        return this
    }
}
