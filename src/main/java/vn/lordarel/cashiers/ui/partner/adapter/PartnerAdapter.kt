package vn.lordarel.cashiers.ui.partner.adapter

import android.app.Activity
import vn.lordarel.cashiers.data.model.Partner
import vn.lordarel.cashiers.ui.custom.progress.delegate.LoadMoreAdapterDelegate
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleAdapter
import vn.lordarel.cashiers.ui.partner.adapter.delegates.PartnerDelegates
import javax.inject.Inject

/**
 * Rows are partners or the load-more row; a tap and a long press on a partner go to the two
 * listeners given to setListener.
 */
class PartnerAdapter @Inject constructor(private val activity: Activity) : BaseRecycleAdapter() {

    /** Registers the delegates, so call it once per adapter. */
    fun setListener(normalClick: (Int, Partner) -> Unit, longClick: (Int, Partner) -> Unit): PartnerAdapter {
        this.delegateManager.apply {
            this.addDelegate(LoadMoreAdapterDelegate(activity))
            this.addDelegate(PartnerDelegates(activity, normalClick, longClick))
        }
        return this
    }
}
