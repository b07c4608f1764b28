/*
 * Declares the view and presenter pair for the room-object detail screen. The view exposes its
 * hosting map-setting activity and that activity's presenter, receives a table position, and shows
 * progress and error messages.
 */
package vn.lordarel.cashiers.ui.mapsetting.roomObject

import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.mapsetting.MapSettingActivity
import vn.lordarel.cashiers.ui.mapsetting.MapSettingPresenter

object RoomObjectDetailContract {
    interface View : MvpView {
        fun getParent(): MapSettingActivity

        fun getParentPresenter(): MapSettingPresenter

        fun handlerDoneAction()

        fun setTablePosition(mapPositionX: Int, mapPositionY: Int)

        fun showDialogProgress(isShow: Boolean)

        fun showMessageCheckInternet()

        fun showMessageHandlerDataError()

        fun showMessageHandlerDeleteDataError(roomName: String)
    }

    /**
     * Adds no operations to the base presenter; it only binds BasePresenter to this contract's
     * View.
     */
    abstract class Presenter : BasePresenter<View>()
}
