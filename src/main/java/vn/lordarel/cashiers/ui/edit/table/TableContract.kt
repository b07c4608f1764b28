/*
 * Declares the view and presenter sides of the table editing screen: view dialog methods hand the
 * user's pick back through a lambda, and TablePresenter supplies the room data.
 */
package vn.lordarel.cashiers.ui.edit.table

import io.reactivex.Observable

import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.data.model.Room
import vn.lordarel.cashiers.data.model.RoomGroup
import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView

object TableContract {
    interface View : MvpView, ActivityView {

        fun showUpdateDataAddGroupRoom(isSuccess: Boolean, isTooFast: Boolean)


        fun showMessagePayResultHttp400(errorString: String, fromServer: Boolean)

        fun showDialogChooseProductTime(room: Room, products: List<Product>, actionChoose: (Product) -> Unit)

        fun showDialogProgress(isShow: Boolean)

        fun showDialogConfirmDelete(doAction: () -> Unit)

        fun showDialogInputGroupName( actionAdd: (RoomGroup) -> Unit)

        fun showDialogChooseGroupName(room: Room, roomGroups: List<RoomGroup>, actionChoose: (RoomGroup) -> Unit)

        fun goTableOverAllFragment()

        fun insertTableDetailFragment()


        fun showMessageInputTableName()
        fun showMessageHandlerDataError()
        fun showMessageHandlerDeleteDataError(roomName: String)
        fun updateTableDetailFragment(position: Int, room: Room)
    }

    abstract class Presenter : BasePresenter<View>() {
        /**
         * Emits a list that may be null and whose items may be null.
         */
        abstract fun getListRooms(roomGroup: RoomGroup): Observable<MutableList<Room?>?>
        /**
         * The list is typed Any? because it mixes entry kinds. TablePresenter fills it with
         * RoomGroupSplit headers followed by Room items, so the callback must check each element's
         * type.
         */
        abstract fun getData(roomGroup: RoomGroup, showRoomData: (List<Any?>) -> Unit)

    }


}
