/*
 * Registers a load-more row delegate and a PartnerListDelegates row delegate, both built on the
 * held activity, on the adapter's delegate manager. setListner takes the pick callback, which
 * receives the position and partner, and returns the same adapter for chaining.
 */
package vn.lordarel.cashiers.ui.castflow.adapter

import android.app.Activity
import javax.inject.Inject
import vn.lordarel.cashiers.data.model.Partner
import vn.lordarel.cashiers.ui.castflow.adapter.delegates.PartnerListDelegates
import vn.lordarel.cashiers.ui.custom.progress.delegate.LoadMoreAdapterDelegate
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleAdapter

/** The partners a cash-book filter can pick; normalClick gets the one picked. */
class PartnerListAdapter @Inject constructor(private val activity: Activity) : BaseRecycleAdapter() {
    fun setListner(normalClick: (position: Int, partner: Partner) -> Unit): PartnerListAdapter {
        delegateManager.addDelegate(LoadMoreAdapterDelegate(activity))
        delegateManager.addDelegate(PartnerListDelegates(activity, normalClick))
        return this
    }
}
