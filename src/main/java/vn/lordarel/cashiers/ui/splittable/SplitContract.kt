/*
 * Declares the split-table MVP pair: SplitActivity implements View, and a Presenter subclass moves
 * an order from an old table id and type to a new one. The presenter reports back through View to
 * toggle loading, navigate back, send server messages and show success, error or no-product
 * messages.
 */
package vn.lordarel.cashiers.ui.splittable

import vn.lordarel.cashiers.data.model.ServerEvents
import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView

@Suppress("UNUSED_PARAMETER")
object SplitContract {

    interface View : MvpView, ActivityView {
        fun displayLoading(isShow: Boolean = true)
        fun goSplitDetailFragment()
        fun goRoomGroupFragment()
        fun goParent(isTwice: Boolean = false)
        fun selectPosition(currentPosition: String)
        fun sendMessageNow(serverEvents: ServerEvents)
        fun showMessageSuccessful()
        fun showMessageError()
        fun showMessageNullProduct()

    }

    abstract class Presenter : BasePresenter<View>() {
        /**
         * Takes the source table and the target table as id and type pairs, and SplitActivity
         * passes its current table first.
         */
        abstract fun handlerDataOffline(tableIdOld: Int, tableTypeOld: String, tableIdNew: Int, tableTypeNew: String)
        abstract fun handlerDataPrinter(tableIdOld: Int, tableTypeOld: String, tableIdNew: Int, tableTypeNew: String, serverEvents: ServerEvents)
        abstract fun checkListBefore(): Boolean
    }
}
