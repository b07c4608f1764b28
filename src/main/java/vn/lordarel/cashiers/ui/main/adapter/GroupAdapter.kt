package vn.lordarel.cashiers.ui.main.adapter

import android.app.Activity
import javax.inject.Inject
import vn.lordarel.cashiers.data.model.GroupObject
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleAdapter
import vn.lordarel.cashiers.ui.main.adapter.delegates.GroupAdapterDelegate

class GroupAdapter @Inject constructor(private val activity: Activity) : BaseRecycleAdapter() {

    private var mPositionCurrent: Int = 0

    fun setListener(listener: (GroupObject) -> Unit): GroupAdapter {
        delegateManager.addDelegate(GroupAdapterDelegate(activity, listener))
        return this
    }

    /**
     * Moves the chosen flag from the stored position to positionNew and returns that group;
     * an empty list gives a fresh GroupObject (id 0, the "all" group).
     */
    fun onItemClick(positionNew: Int): GroupObject {
        if (list.isEmpty()) return GroupObject()
        if (mPositionCurrent in list.indices) {
            (list[mPositionCurrent] as GroupObject).isChooseState = false
        }
        mPositionCurrent = positionNew
        (list[positionNew] as GroupObject).isChooseState = true
        reloadAll(true, mPositionCurrent)
        return list[positionNew] as GroupObject
    }

    fun setCurrentPosition(value: Int) {
        this.mPositionCurrent = value
    }
}
