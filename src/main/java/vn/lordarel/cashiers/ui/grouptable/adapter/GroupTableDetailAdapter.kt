/*
 * A recycler adapter whose rows are drawn by delegates added to the delegate manager it inherits.
 */
package vn.lordarel.cashiers.ui.grouptable.adapter

import android.app.Activity
import javax.inject.Inject
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleAdapter
import vn.lordarel.cashiers.ui.grouptable.adapter.delegates.GroupTableDetailDelegate

/**
 * The tables of one area, shown in its detail.
 */
class GroupTableDetailAdapter @Inject constructor(private val activity: Activity) : BaseRecycleAdapter() {

    /**
     * Adds the detail delegate and returns this adapter so the call can be chained. Each call adds
     * another delegate.
     */
    fun setListener(): GroupTableDetailAdapter {
        delegateManager.addDelegate(GroupTableDetailDelegate(activity))
        return this
    }
}
