/*
 * Declares the contract between the shop screen's presenter and its view, in the
 * model-view-presenter style. The abstract Presenter is bound to the nested View through
 * BasePresenter<View>, so a subclass works against this View type. The View is a set of operations
 * for navigation, dialogs and screen state that the presenter can call. Many presenter methods
 * take lambdas, so the caller decides what runs with the result, whether that is ServerEvents, a
 * TreeView, or a product and quantity.
 */
package vn.lordarel.cashiers.ui.shop

import android.app.Activity
import androidx.appcompat.app.ActionBarDrawerToggle
import com.google.android.material.navigation.NavigationView
import io.reactivex.Observable
import java.util.Date
import vn.lordarel.cashiers.data.CashiersService
import vn.lordarel.cashiers.data.model.Channel
import vn.lordarel.cashiers.data.model.JsonContent
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.data.model.RoomHistory
import vn.lordarel.cashiers.data.model.SendDataChangePartner
import vn.lordarel.cashiers.data.model.ServerEvents
import vn.lordarel.cashiers.data.model.TreeView
import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.search.SearchPresenter
import vn.lordarel.cashiers.ui.search.fragment.SearchPageFragment
import vn.lordarel.cashiers.ui.shop.fragment.PageShopFragment

/**
 * Nesting both types in one object means callers refer to them as ShopContract.Presenter and
 * ShopContract.View.
 */
object ShopContract {

    /**
     * The type argument View resolves to ShopContract.View, not to android.view.View, because the
     * nested declaration shadows the platform class inside this object.
     */
    abstract class Presenter : BasePresenter<View>() {

        abstract fun actionTimeProduct(pager: PageShopFragment, searchPresenter: SearchPresenter)


        abstract fun insertOfflineRoomHistory(roomHistory: RoomHistory)

        abstract fun handlerDataPrinter(serverEvents: ServerEvents)

        abstract fun rxHandlerDataPrinter()

        abstract fun loadImageSession(activity: Activity)

        abstract fun updateServerEventsPrintProvisional(cashiersService: CashiersService, serverEvents: ServerEvents?)

        abstract fun syncData(service: CashiersService, doAction: () -> Unit)


        /**
         * Takes two separate callbacks: one receives ServerEvents and the other receives a
         * TreeView.
         */
        abstract fun loadJsonContent(roomId:Int, position:String,doSomething: (ServerEvents) -> Unit,updateTreeViewName: (TreeView) -> Unit)

        abstract fun updateServerEvents(serverEvents:ServerEvents)
        abstract fun updateServerEventsForLoopTime(serverEvents:ServerEvents)
        /**
         * Uses the same TreeView callback shape as loadJsonContent.
         */
        abstract fun loadTreeViewFollowId(priceBookId: Int, updateTreeViewName: (TreeView) -> Unit)
        /**
         * Returns an RxJava Observable<Boolean> rather than taking a callback, so callers can
         * compose or subscribe to it with RxJava operators.
         */
        abstract fun createDataObservable(serverEvents: ServerEvents): Observable<Boolean>

        abstract fun productPrice(priceBookId:String, product: Product, doSomething: () -> Unit)
        abstract fun pushRoomHistory(jsonContent: JsonContent, quantity:Double, message:String, product: Product)
        abstract fun logout(action: () -> Unit)
        abstract fun syncTreeView()
        /**
         * The callback receives both the product and a Double quantity, so the caller gets the
         * quantity alongside the matched product.
         */
        abstract fun checkWeightAndSearchProductFollow(barcode: String, actionComplete: (product: Product, newQuanty: Double) -> Unit)
        /**
         * isChangePriceBook defaults to false. In Kotlin an override cannot redeclare a default
         * value, so every implementation inherits this one.
         */
        abstract fun manyProductPrice(priceBookId:Int,
                             sendDataChangePartner: SendDataChangePartner,
                             jsonContent: JsonContent, isChangePriceBook:Boolean = false, doSomething: () -> Unit)

        abstract fun pingSession(activity: BaseActivity, doSomething: () -> Unit)
        abstract fun countPendingOrder()
    }


    /**
     * An implementer must satisfy MvpView and ActivityView as well as the methods listed here.
     */
    interface View:MvpView, ActivityView {
        fun displayNavigation()
        fun setupHeaderView()
        fun setupDrawerContent(navigationView: NavigationView)
        fun setupDrawerToggle(): ActionBarDrawerToggle
        fun setImageSession(url:String?)
        fun displayProgressDialog(isShow:Boolean)
        fun searchBarcode(barcode: String)
        fun showMessagePrintCookDone()
        fun showMessagePrintCookDoned()
        fun reloadSyncData()
        fun goToSearchActivity(jsonContent: JsonContent,session:List<Product>,typeClick:Int)
        fun showCountPendingOrder(count:Int)
        fun goShopOverAllFragment()
        fun goToInventoryActivity()
        fun goOrderWaiteActivity(roomId:Int)
        fun showDialogChannel(currentId:Int,action: (Channel?) -> Unit)
        fun goExtraActivity(product: Product, jsonContent: JsonContent)
        fun goNoteBookActivity(roomId:Int,roomName:String,position:String)
        fun goPriceBookActivity(treeViewId:Int,position:String)
        fun goTransformActivity(roomId:Int,position:String)
        fun goPartnerActivity(jsonContent: JsonContent)
        fun goPayActivity(jsonContent: JsonContent)
        fun printProvisional(jsonContent: JsonContent, typeHeader: String)
        /**
         * productId defaults to null. Implementations cannot change this default and must handle
         * calls made without an id.
         */
        fun updateCurrentStateInListSearchProduct(productId: Int? = null)
        /**
         * Overloaded with the Int form below. Kotlin picks the version by argument count, so the
         * two must stay distinct.
         */
        fun getListCurrentPageSearch()
        fun getListCurrentPageSearch(productId:Int)
        /**
         * The presenter receives these fragments from the View. actionTimeProduct takes a
         * PageShopFragment and a SearchPresenter as direct arguments.
         */
        fun getCurrentPageSearch(): SearchPageFragment
        fun getCurrentPage(): PageShopFragment
        fun showBonusAssitantDialog(product: Product,doSomething: (product: Product) -> Unit)
        fun showExpandedDialog(position:Int, product: Product,doSomething: (product: Product) -> Unit)
        fun displayMenuTime(isShow:Boolean)
        fun showChooseTimeError(isInOrOut:Boolean)
        fun provideTimeId():Int
        /**
         * Receives the in and out times as Date objects, whereas updateDateInDateOut takes them as
         * strings.
         */
        fun updateQuantityTimer(product: Product, dateIn:Date, dateOut:Date)
        fun updateDateInDateOut(dateIn:String,dateOut:String)
        fun handlerActionChooseMenuTimer()
        fun showChooseUnit(position: Int,product: Product, doSomething: (product: Product) -> Unit)
        fun updateUIPercentGuideLine(isCashier: Boolean)
        /**
         * Takes a Double remaining value and passes the product to the callback.
         */
        fun showCancelOrderDialog(isDelete: Boolean, valueRemainingDefault: Double, product: Product,doSomething: (product: Product) -> Unit)
        fun showDeleteConfirmDialog(product: Product, doSomething: () -> Unit)
        fun showQuickNote(product: Product,doSomething: (product: Product) -> Unit)

    }
}
