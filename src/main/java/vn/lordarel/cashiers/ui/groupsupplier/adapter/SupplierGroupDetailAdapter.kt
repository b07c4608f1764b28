package vn.lordarel.cashiers.ui.groupsupplier.adapter

import android.app.Activity
import javax.inject.Inject
import vn.lordarel.cashiers.ui.custom.progress.delegate.LoadMoreAdapterDelegate
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleAdapter
import vn.lordarel.cashiers.ui.groupsupplier.adapter.delegates.SupplierGroupDetailDelegate

/** The suppliers of one supplier group, with the load-more row. */
class SupplierGroupDetailAdapter @Inject constructor(private val activity: Activity) : BaseRecycleAdapter() {

    /** Registers the delegates, so call it once per adapter. */
    fun setAdapter(): SupplierGroupDetailAdapter {
        delegateManager.addDelegate(LoadMoreAdapterDelegate(activity))
        delegateManager.addDelegate(SupplierGroupDetailDelegate(activity))
        return this
    }
}
