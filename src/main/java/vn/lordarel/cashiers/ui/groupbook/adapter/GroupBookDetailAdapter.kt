package vn.lordarel.cashiers.ui.groupbook.adapter

import android.app.Activity
import javax.inject.Inject
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleAdapter
import vn.lordarel.cashiers.ui.groupbook.adapter.delegates.GroupBookDetailAdapterDelegate

/** The stock on hand of the products of one group. */
class GroupBookDetailAdapter @Inject constructor(private val activity: Activity) : BaseRecycleAdapter() {
    /** Registers the row delegate; call once per adapter. */
    fun setListener(): GroupBookDetailAdapter {
        delegateManager.addDelegate(GroupBookDetailAdapterDelegate(activity))
        return this
    }
}
