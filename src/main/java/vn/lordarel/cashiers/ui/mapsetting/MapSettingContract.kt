/*
 * Declares the view and presenter pair for the room map setup screen, with the presenter typed to
 * this View through BasePresenter. Rooms and room objects are requested by group id and come back
 * through View methods, while groups and saves report back through callback parameters instead.
 */
package vn.lordarel.cashiers.ui.mapsetting

import vn.lordarel.cashiers.data.model.Room
import vn.lordarel.cashiers.data.model.RoomGroup
import vn.lordarel.cashiers.data.model.RoomObject
import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView

object MapSettingContract {

    interface View : ActivityView, MvpView {

        fun setToolBar()

        /**
         * isFirst has the same name and type as loadRooms' isFirst parameter.
         */
        fun showTable(rooms: List<Room>, isFirst: Boolean)

        fun reloadRoom()

        fun showRoomObject(roomObjects: List<RoomObject>)

        fun drawCurrentTable(room: Room)

        fun gotoMapTableDetailFragment(room: Room)

        fun drawCurrentRoomObject(roomObject: RoomObject)

    }

    abstract class Presenter : BasePresenter<View>() {

        abstract fun loadRooms(idGroup: Int, isFirst: Boolean)

        abstract fun loadGroups(actionDone: (List<RoomGroup>) -> Unit)

        abstract fun updateRoom(room: Room, doAction: () -> Unit)

        abstract fun addOrUpdateRoomObject(roomObject: RoomObject, doAction: () -> Unit)

        /**
         * Unlike addOrUpdateRoomObject, the callback here takes a Boolean.
         */
        abstract fun deleteRoomObject(roomObject: RoomObject, doAction: (Boolean) -> Unit)

        abstract fun loadRoomObjects(idGroup: Int)

        abstract fun initOrderPermission()
    }
}
