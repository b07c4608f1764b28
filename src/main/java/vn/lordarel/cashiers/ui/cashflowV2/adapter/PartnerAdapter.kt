/*
 * Registers a load-more row delegate and a partner row delegate on the adapter's delegate manager,
 * both built on the held activity; setAdapter takes the pick callback once and returns the same
 * adapter, so it can be attached in one expression.
 */
package vn.lordarel.cashiers.ui.cashflowV2.adapter

import android.app.Activity
import javax.inject.Inject
import vn.lordarel.cashiers.data.model.Partner
import vn.lordarel.cashiers.ui.cashflowV2.adapter.delegates.PartnerDelegates
import vn.lordarel.cashiers.ui.custom.progress.delegate.LoadMoreAdapterDelegate
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleAdapter

/** The customers and suppliers a cash-book entry can be for; actionChoose gets the one picked. */
class PartnerAdapter @Inject constructor(private val activity: Activity) : BaseRecycleAdapter() {
    fun setAdapter(actionChoose: (position: Int, result: Partner) -> Unit): PartnerAdapter {
        delegateManager.addDelegate(LoadMoreAdapterDelegate(activity))
        delegateManager.addDelegate(PartnerDelegates(activity, actionChoose))
        return this
    }
}
