/*
 * Defines how a room edit view and its presenter talk to each other. The View exposes the hosting
 * TableActivity and its TablePresenter, and offers hooks for progress, buttons, completion and
 * error messages. The Presenter saves, deletes and groups rooms, and hands each result back
 * through a callback rather than a return value.
 */
package vn.lordarel.cashiers.ui.edit.table.detail

import vn.lordarel.cashiers.data.model.Room
import vn.lordarel.cashiers.data.model.RoomGroup
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.edit.table.TableActivity
import vn.lordarel.cashiers.ui.edit.table.TablePresenter

object TableDetailContract {

    interface View : MvpView {
        fun getParentPresenter(): TablePresenter
        val parent: TableActivity
        fun displayButton(typeScreen: Int)
        fun showDialogProgress(isShow: Boolean)
        fun handlerDoneAction()
        fun displayUITypeAction()
        fun showMessageHandlerDataError()
        fun showMessageCheckInternet()
        fun showMessageHandlerDeleteDataError(roomName: String)
    }

    abstract class Presenter : BasePresenter<TableDetailContract.View>() {
        /**
         * Takes room as Any, so the compiler does not check the argument type; the callback
         * receives a Room.
         */
        abstract fun addOrUpdateRoom(room: Any, doAction: (Room) -> Unit)

        abstract fun deleteRoom(room: Room, doAction: (Boolean) -> Unit)

        abstract fun addRoomGroup(roomGroup: RoomGroup, action: (RoomGroup) -> Unit)

        abstract fun getRoomGroupFollowId(room: Room, updateUI: () -> Unit)


    }
}
