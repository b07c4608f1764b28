package vn.lordarel.cashiers.ui.edit.table.adapter

import android.app.Activity
import javax.inject.Inject
import vn.lordarel.cashiers.data.model.GroupObject
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleAdapter
import vn.lordarel.cashiers.ui.edit.table.adapter.delegates.RoomDelegate

/**
 * The area strip of the table editor; the chosen area is highlighted.
 */
class RoomAdapter @Inject constructor(private val activity: Activity) : BaseRecycleAdapter() {

    private var mPositionCurrent: Int = 0

    fun setListener(listener: (GroupObject) -> Unit): RoomAdapter {
        delegateManager.addDelegate(RoomDelegate(activity, listener))
        return this
    }

    /**
     * Moves the chosen flag from the stored position to positionNew and returns that area.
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

    fun setCurrentPosition(value: Int) {
        this.mPositionCurrent = value
    }
}
