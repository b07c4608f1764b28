/*
 * Recycler adapter for supplier groups whose row delegates are registered only by listener, so
 * listener must be called before the adapter is used.
 */
package vn.lordarel.cashiers.ui.groupsupplier.adapter

import android.app.Activity
import javax.inject.Inject
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.model.GroupMember
import vn.lordarel.cashiers.ui.custom.progress.delegate.LoadMoreAdapterDelegate
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleAdapter
import vn.lordarel.cashiers.ui.groupsupplier.adapter.delegates.SupplierGroupDelegate

class SupplierGroupAdapter @Inject constructor(private val activity: Activity) : BaseRecycleAdapter() {

    @Inject
    lateinit var mDataManager: DataManager


    /**
     * mDataManager is read here, so field injection must happen before this call; the load-more
     * delegate is added before the group delegate.
     */
    fun listener(itemClick: (Int, GroupMember) -> Unit): SupplierGroupAdapter {
        delegateManager.addDelegate(LoadMoreAdapterDelegate(activity))
        delegateManager.addDelegate(SupplierGroupDelegate(activity, mDataManager, itemClick))
        return this
    }
}
