package vn.lordarel.cashiers.ui.main.adapter

import android.app.Activity
import javax.inject.Inject
import vn.lordarel.cashiers.data.model.GroupObject
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleAdapter
import vn.lordarel.cashiers.ui.main.adapter.delegates.GroupMapAdapterDelegate

/**
 * The area strip above the floor map: one row per group, the chosen one highlighted.
 */
class GroupMapAdapter @Inject constructor(private val activity: Activity) : BaseRecycleAdapter() {

    private var mPositionCurrent: Int = 0

    fun setListener(listener: (GroupObject) -> Unit): GroupMapAdapter {
        delegateManager.addDelegate(GroupMapAdapterDelegate(activity, listener))
        return this
    }

    /**
     * Moves the chosen flag from the stored position to positionNew and returns that group;
     * an empty list gives a fresh GroupObject (id 0, the "all" group).
     */
    fun onItemClick(positionNew: Int): GroupObject {
        if (list.isEmpty() || positionNew !in list.indices) return GroupObject()
        if (mPositionCurrent in list.indices) {
            (list[mPositionCurrent] as GroupObject).isChooseState = false
        }
        mPositionCurrent = positionNew
        (list[positionNew] as GroupObject).isChooseState = true
        reloadAll(true, mPositionCurrent)
        return list[positionNew] as GroupObject
    }
}
