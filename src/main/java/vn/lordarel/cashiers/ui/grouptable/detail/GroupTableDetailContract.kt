/*
 * Defines the contract between the group-table detail screen and its presenter. The view shows a
 * list of rooms, sets its action bar title and exposes its parent GroupTableActivity. The
 * presenter loads a group's rooms and deletes or updates a group, reporting back through the
 * passed callbacks.
 */
package vn.lordarel.cashiers.ui.grouptable.detail

import vn.lordarel.cashiers.data.model.Room
import vn.lordarel.cashiers.data.model.RoomGroup
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.grouptable.GroupTableActivity

object GroupTableDetailContract {
    abstract class Presenter : BasePresenter<View>() {
        abstract fun getListMemberOfRoom(roomGroupId: Int)
        abstract fun deleteRoomGroup(roomGroup: RoomGroup, action: () -> Unit)
        abstract fun updateRoomGroup(roomGroup: RoomGroup, action: (RoomGroup) -> Unit)
    }

    interface View : MvpView {
        fun setTitleActionBarByUi()
        fun showDetailRoom(rooms: List<Room>)
        val parent: GroupTableActivity

    }
}
