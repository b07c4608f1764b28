/*
 * Defines the contract between a shop page view and its presenter. The View interface exposes the
 * page's current state, including the server event, the product list and map, the parent
 * ShopPresenter and the JSON content, and declares the UI updates the page must carry out. The
 * abstract Presenter is bound to that View through BasePresenter<View>. Asynchronous-style results
 * come back through callbacks instead of return values.
 */
package vn.lordarel.cashiers.ui.shop.fragment

import vn.lordarel.cashiers.data.model.JsonContent
import vn.lordarel.cashiers.data.model.Partner
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.data.model.ServerEvents
import vn.lordarel.cashiers.data.model.TreeView
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.shop.ShopPresenter

object PageShopContract {
    interface View : MvpView{
        val position : String
        val serverEvent: ServerEvents
        fun setServerEvent(serverEvents: ServerEvents)
        val currentProductsSend : List<Product>
        val currentMapProduct: HashMap<Int, Product>
        val parentPresenter : ShopPresenter?
        val currentJsonContent :JsonContent?

        fun handlerSearchComplete(products: List<Product>)

        fun updateCurrentServerEvent()
        /**
         * Because totalValue defaults to null, the method can also be called with no argument.
         */
        fun updateTotalPrice(totalValue: Double?= null)
        fun loadJsonContent()
        fun setPriceBookId(treeView: TreeView)
        fun updatePriceUI(treeView: TreeView?)
        fun setNewPartner(partner: Partner)
        fun updatePartnerUI(partner: Partner?)
        fun priceAndCustomerUI()
        fun setExpansionTotal()
        fun updatePromotionProducts()
        fun setupMenuConfirmed(serverEvents: ServerEvents)
        /**
         * isAdd defaults to true, so a call with only a product passes true.
         */
        fun addOrUpdateMenuConfirmed(product: Product, isAdd: Boolean = true)
        /**
         * One overload removes a confirmed item by its Int position and the other by Product.
         */
        fun deleteMenuConfirmed(position: Int)
        fun deleteMenuConfirmed(product: Product)
        fun displayLayoutAddNewData(isShow: Boolean)
        /**
         * This overload takes no isShow flag, unlike the one above.
         */
        fun displayLayoutAddNewData()
        /**
         * The result is nullable, so callers must handle a null return; its Int half has the same
         * type as the position and index parameters used above and below.
         */
        fun findItemMenuConfirmed(product: Product): Pair<Int, Product>?
        fun updateCurrentServerEventInit()
        fun displayListCount(count: Int)
        fun getTotalQuantityProduct(productId: Int): Double
        fun updateMenuConfirmed(index:Int, product: Product)
        fun setupRecycleRestaurant()
        fun displayQuickPayment(isShow: Boolean)
        fun setDiscountVoucherVat(jsonContent: JsonContent)

        fun showExpansion(isShow: Boolean)
    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun loadServerEventCount()
        /**
         * The ServerEvents result is handed to the callback, not returned.
         */
        abstract fun addServerEventNumber(doSomeThing: ((ServerEvents) -> Unit))
        /**
         * The search key goes in, and the matching TreeView list comes back through action.
         */
        abstract fun loadTreeView(keySearch: String, action: (List<TreeView>) -> Unit)

    }
}
