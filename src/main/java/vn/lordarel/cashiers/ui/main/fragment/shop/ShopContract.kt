/*
 * Defines what the shop list screen and its presenter must provide. The view shows server events,
 * dialogs and a count badge, and it moves to other screens. The presenter loads, deletes and
 * creates events.
 */
package vn.lordarel.cashiers.ui.main.fragment.shop

import vn.lordarel.cashiers.data.model.ServerEvents
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView

object ShopContract {

    interface View : MvpView {

        fun showDialogProgress(isShow: Boolean)

        fun showDialogConfirmDelete(serverEvents: ServerEvents)

        fun showServerEvents(listServerEvents: List<ServerEvents>)

        fun goToShopActivity(serverEvents: ServerEvents)
        fun goToRestaurantV2Activity(serverEvents: ServerEvents)
        fun updateMenuTotalCount(count: Int)
        fun handlerBackPressData()
    }


    abstract class Presenter : BasePresenter<View>() {
        abstract fun loadServerEvent()
        abstract fun deleteInvoice(serverEvents: ServerEvents)
        /**
         * Both add methods pass the created event back through doSomeThing, and ShopFragment uses
         * it to open that event.
         */
        abstract fun addServerEventDefault(doSomeThing: (serverEvents: ServerEvents) -> Unit)
        abstract fun addServerEventNumber(doSomeThing: (serverEvents: ServerEvents) -> Unit)


    }
}
