/*
 * Contract between the map screen and its presenter. The presenter loads rooms, groups and room
 * objects, or syncs through a CashiersService, and reports each result through the matching View
 * method. These include the table list, empty states, progress indicators and sync messages.
 */
package vn.lordarel.cashiers.ui.main.fragment.map

import vn.lordarel.cashiers.data.CashiersService
import vn.lordarel.cashiers.data.model.Room
import vn.lordarel.cashiers.data.model.RoomGroup
import vn.lordarel.cashiers.data.model.RoomObject
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView

object MapContract {
    interface View : MvpView {
        fun showTableEmpty(isLoadFirst: Boolean, isGroupAll: Boolean)
        fun showTable(rooms: List<Room>, isFirst: Boolean)
        fun displayProgress(isShow: Boolean)
        fun displayProgressDialog(isShow: Boolean)
        fun showGroup(groups: List<RoomGroup>)
        /**
         * Called with no argument, this passes true.
         */
        fun updateUiByResult(isNotResult: Boolean = true)
        fun showTableAction(position: Int, isLoadFirst: Boolean= true)
        fun updateTextHeader(rooms: List<Room>, totalAllRooms : Double)
        fun showGroupEmpty()
        fun onClickWhenParentMainActivity(room: Room)
        fun showTableActionSwipeRight()
        fun showTableActionSwipeLeft()
        fun syncMessage(isDone: Boolean = false)
        fun showRoomObject(roomObjects: List<RoomObject>)
    }

    abstract class Presenter : BasePresenter<MapContract.View>() {
        /**
         * The default idGroup is 0; isLoadFirst is passed on to showTableEmpty and
         * showTableAction.
         */
        abstract fun loadRooms(idGroup: Int = 0, isLoadFirst: Boolean)
        abstract fun syncData(isSyncAll: Boolean, service: CashiersService, idGroup: Int, isLoadFirst: Boolean)
        /**
         * Unlike the other loaders, this returns the groups through the callback instead of a View
         * method.
         */
        abstract fun loadGroups(actionDone: (List<RoomGroup>) -> Unit)
        abstract fun loadRoomObjects(idGroup: Int)
    }
}
