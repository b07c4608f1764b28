/*
 * Declares the view contract for a single served page fragment. It exposes the page's confirmed
 * products keyed by String, its customer order keyed by Int, and the current JsonContent.
 * getParentPresenter reaches the activity-level ServedV2Presenter, while the remaining methods
 * switch between the confirmed menu and the customer order and update their lists and totals.
 */
package vn.lordarel.cashiers.ui.servedV2.fragment

import android.widget.Button

import java.util.HashMap

import vn.lordarel.cashiers.data.model.JsonContent
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.servedV2.ServedV2Presenter

object PageFragmentContract {
    interface View: MvpView {
        /**
         * The confirmed products use String keys, while the customer order below uses Int keys, so
         * the two maps cannot be looked up with the same key.
         */
        fun getCurrentProductConfirmed(): HashMap<String, Product>
        fun getCurrentProductOrder(): HashMap<Int, Product>
        fun getCurrentJsonContent(): JsonContent
        fun updateCustomerOrder(pos: Int, product: Product)
        fun isCheckCustomerOrder(): Boolean
        /**
         * The default of -1 lets callers change the state without naming a position.
         */
        fun changeChooseState(position: Int = -1)
        fun setupMenuConfirmed(listMenu: List<Product>)
        fun setupCustomerOrder(listCustomerOrder: List<Product>)
        /**
         * totalAmount defaults to null, so the method can be called without an amount.
         */
        fun updateTotalPrice(totalAmount: Double? = null)
        fun setExpansionTotal()
        fun displayRecyclerServed(isOrderConfirmed: Boolean)
        fun collapseExpansion()
        fun deleteCustomerOrder(product: Product)
        fun deleteCustomerOrder(position: Int)
        fun setUpSwipeRecyclerView()
        fun displayUIActionWhenServedChange(isOrderConfirmed: Boolean)
        /**
         * Scrolling is on by default, and callers pass false to keep the list where it is.
         */
        fun addOrUpdateCustomerOrder(product: Product, scrollable: Boolean = true)
        fun displayLayoutAddNewData(isChooseMenu: Boolean)
        fun chooseMenuConfirmed()
        fun chooseCustomerOrder()
        fun setUpRecyclerServed()
        /**
         * The result is nullable, so callers must handle the case where the page has no
         * provisional button.
         */
        fun getProvisionalButton(): Button?
        fun findItemCustomerOrder(product: Product): Pair<Int, Product?>?
        fun getCurrentProductsSend(): List<Product>
        fun getParentPresenter(): ServedV2Presenter
        fun getPosition(): String
        fun sendNotifyMessageNow(content: String)
    }
}
