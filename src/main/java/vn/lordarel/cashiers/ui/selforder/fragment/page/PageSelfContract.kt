/*
 * Defines the page's MVP contract: View lists the UI updates and state getters the page screen
 * implements, and the abstract Presenter, bound to that View type through BasePresenter, adds two
 * operations that report results through callbacks. View also exposes the parent
 * SelfOrderPresenter, so the page presenter can reach it through its view. Several View methods
 * carry default arguments, which implementations inherit because Kotlin overrides cannot redeclare
 * them.
 */
package vn.lordarel.cashiers.ui.selforder.fragment.page

import java.util.HashMap

import vn.lordarel.cashiers.data.model.JsonContent
import vn.lordarel.cashiers.data.model.Partner
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.data.model.ServerEvents
import vn.lordarel.cashiers.data.model.TreeView
import vn.lordarel.cashiers.data.model.Voucher
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.selforder.SelfOrderPresenter

object PageSelfContract {

    interface View : MvpView {

        fun showDialogProgress(isShow: Boolean)

        fun setupRecycleRestaurant()

        fun loadJsonContent()

        fun updateCurrentServerEvent()

        fun updateCurrentServerEventInit()

        fun setupMenuConfirmed(serverEvents: ServerEvents)

        fun updateMenuConfirmed(index: Int, product: Product)

        fun deleteMenuConfirmed(product: Product)

        /**
         * A call with only a product passes isAdd as true.
         */
        fun addOrUpdateMenuConfirmed(product: Product, isAdd: Boolean = true)

        fun priceAndCustomerUI()

        fun setPriceBookId(treeView: TreeView)

        fun setNewPartner(partner: Partner)

        fun updatePartnerUI(partner: Partner?)

        fun updatePriceUI(pricebook: TreeView?)

        fun handlerSearchComplete(products: List<Product>)

        fun updateStateUIButtonPrintV2()

        /**
         * The result is nullable, so callers must handle null before reading the Int and Product.
         */
        fun findItemMenuConfirmed(product: Product): Pair<Int, Product>?

        fun deleteMenuConfirmed(position: Int)

        fun deleteMenuConfirmedAll()

        fun initKeyBoardNumber()

        fun displayLayoutAddNewData()

        fun displayLayoutAddNewData(isShow: Boolean)

        fun updateTotalPrice(totalValue: Double? = null)

        fun updateVoucher(voucher: String = "")

        fun popupInputVoucher(doAction: (String) -> Unit)

        fun messageVoucherFail()

        fun showMessageCheckInternet()

        fun getParentPresenter(): SelfOrderPresenter

        fun getServerEvent(): ServerEvents?

        fun setServerEvent(serverEvents: ServerEvents)

        /**
         * The return type is java.util.HashMap, so implementations must return that concrete
         * class, not a general Map.
         */
        fun getCurrentMapProduct(): HashMap<Int, Product>

        fun getCurrentJsonContent(): JsonContent

        fun getPosition(): String

        fun getCurrentProductsSend(): List<Product>
    }


    abstract class Presenter : BasePresenter<View>() {
        /**
         * The result comes back through the callback instead of a return value, so work that needs
         * it belongs inside doSomeThing.
         */
        abstract fun addServerEventNumber(doSomeThing: (serverEvent: ServerEvents) -> Unit)

        /**
         * The code argument may be omitted, and the Voucher reaches the caller only through
         * doAction.
         */
        abstract fun confirmVoucherCode(code: String = "", doAction: (Voucher) -> Unit)
    }

}
