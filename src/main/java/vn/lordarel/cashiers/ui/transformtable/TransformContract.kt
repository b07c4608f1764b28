/*
 * Defines the view and presenter pair for the table transform screen. The presenter receives the
 * old and new table id/type pairs, and the view shows loading, navigates and forwards
 * ServerEvents.
 */
package vn.lordarel.cashiers.ui.transformtable

import vn.lordarel.cashiers.data.model.ServerEvents
import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView

object TransformContract {


    interface View : MvpView, ActivityView {

        fun goParent()
        fun goRoomGroupFragment()
        /**
         * A call without an argument shows the indicator; passing false hides it.
         */
        fun displayLoading(isShow : Boolean = true)
        fun showMessageSuccessful()
        fun sendMessageNow(serverEvents: ServerEvents)




    }

    abstract class Presenter: BasePresenter<View>(){
        abstract fun handlerDataOffline(tableIdOld: Int, tableTypeOld: String, tableIdNew: Int, tableTypeNew : String)
        abstract fun sendDataTableProduct(tableIdOld: Int, tableTypeOld: String, tableIdNew: Int, tableTypeNew: String)
        /**
         * Takes the same old/new table pairs as the two methods above, plus a ServerEvents.
         */
        abstract fun handlerDataPrinter(tableIdOld: Int, tableTypeOld: String, tableIdNew: Int, tableTypeNew: String, serverEvents: ServerEvents)
    }
}
