package vn.lordarel.cashiers.ui.restaurantV2.fragment

import java.util.HashMap

import kotlin.Pair

import vn.lordarel.cashiers.data.model.JsonContent
import vn.lordarel.cashiers.data.model.Partner
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.data.model.ServerEvents
import vn.lordarel.cashiers.data.model.TreeView
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.restaurantV2.RestaurantV2Presenter

object PageFragmentContract {

    interface View: MvpView {
        fun getPosition():String
        fun getParentPresenter(): RestaurantV2Presenter
        fun getServerEvent(): ServerEvents?
        fun setServerEvent(serverEvents: ServerEvents?)
        fun getCurrentProductsSend():MutableList<Product>
        fun getCurrentMapProduct():HashMap<Int,Product>
        fun getCurrentJsonContent():JsonContent
        fun setExpansionTotal()
        /**
         * When null, the default, the implementation works out the total itself.
         */
        fun updateTotalPrice(totalValue:Double?=null)
        fun setupRecycleRestaurant()
        fun handlerSearchComplete(products: List<Product>)
        fun setupMenuConfirmed(serverEvents: ServerEvents)
        fun priceAndCustomerUI()
        fun setPriceBookId(treeView:TreeView?)
        /**
         * Returns the match as a pair; the second value is nullable, so callers must handle a miss
         * rather than rely on the first value alone.
         */
        fun findItemMenuConfirmed(product: Product):Pair<Int,Product?>
        /**
         * With the defaults, a call that passes only the product adds it and opens the topping
         * flow; pass false to update without opening toppings.
         */
        fun addOrUpdateMenuConfirmed(product: Product,isAdd:Boolean = true, isOpenTopping: Boolean = true)
        fun deleteMenuConfirmed(product: Product)
        fun updateMenuConfirmed(index:Int,product: Product)
        fun updateCurrentServerEvent()
        fun getTotalQuantityProduct(productId:Int):Double
        /**
         * Overload of deleteMenuConfirmed that removes by list position instead of by product.
         */
        fun deleteMenuConfirmed(position:Int)
        fun updateCurrentServerEventInit()
        fun showExpansion(isShow: Boolean)
        fun setDiscountVoucherVat(jsonContent: JsonContent?)
        fun loadJsonContent()
        fun updateLoopUINow()
        fun updatePartnerUI(partner: Partner?)
        fun updatePriceUI(treeView:TreeView?)
        fun setNewPartner(partner: Partner?)
        fun changeChannel(channelId:Int?)
        fun displayTimeAction(isShow:Boolean)
        /**
         * Defaults to -1 when no index is given, so implementations must accept -1 as a valid
         * argument.
         */
        fun changeChooseState(index: Int=-1)
        fun displayQuickPayment(isShow:Boolean)
    }

}
