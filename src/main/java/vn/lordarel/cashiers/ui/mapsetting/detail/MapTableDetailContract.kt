/*
 * Declares the view and presenter pair for one table's detail screen inside map setup. Its View
 * exposes the parent MapSettingActivity and that activity's MapSettingPresenter, so detail code
 * can reach the outer screen.
 */
package vn.lordarel.cashiers.ui.mapsetting.detail

import vn.lordarel.cashiers.data.model.Room
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.mapsetting.MapSettingActivity
import vn.lordarel.cashiers.ui.mapsetting.MapSettingPresenter

object MapTableDetailContract {

    interface View : MvpView {
        fun handlerDoneAction()

        fun setTablePosition(mapPositionX: Int, mapPositionY: Int)

        fun showMessageHandlerDataError()

        fun showMessageHandlerDeleteDataError(roomName:String)

        fun showMessageCheckInternet()

        fun showDialogProgress(isShow: Boolean)

        val parent: MapSettingActivity

        fun getParentPresenter() : MapSettingPresenter
    }

    abstract class Presenter : BasePresenter<View>() {

        abstract fun addOrUpdateRoom(room: Room, doAction: () -> Unit)

        /**
         * The callback takes a Boolean, the same shape as deleteRoomObject in MapSettingContract.
         */
        abstract fun deleteRoom(room: Room, doAction: (Boolean) -> Unit)

    }
}
