package vn.lordarel.cashiers.ui.grouptable.adapter

import android.app.Activity
import javax.inject.Inject
import vn.lordarel.cashiers.data.model.RoomGroup
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleAdapter
import vn.lordarel.cashiers.ui.grouptable.adapter.delegates.GroupTableDelegate

/**
 * The list of areas (room groups); a tap opens the area's detail.
 */
class GroupTableAdapter @Inject constructor(private val activity: Activity) : BaseRecycleAdapter() {

    fun setAdapter(normalClick: (RoomGroup) -> Unit): GroupTableAdapter {
        delegateManager.addDelegate(GroupTableDelegate(activity, normalClick))
        return this
    }
}
