/*
 * Declares the contract between an ordering screen's view and its presenter: a View interface that
 * extends MvpView and ActivityView, and an abstract Presenter typed as BasePresenter<View>, which
 * binds each presenter to this View. Many methods on both sides take lambdas such as doSomething,
 * action or doAction instead of returning a value, so follow-up work is handed back to the
 * caller's code through the callback. The View exposes the current PageSelfFragment,
 * MenuTodayFragment and SearchSelfPageFragment through nullable getters, so callers must handle a
 * missing page. The Presenter works with JsonContent, ServerEvents and PrintCook data, and
 * receives a SearchSelfPresenter from its caller for timed products. createDataObservable is the
 * one method here that returns an RxJava Observable.
 */
package vn.lordarel.cashiers.ui.selforder

import android.app.Activity
import androidx.appcompat.app.ActionBarDrawerToggle
import com.google.android.material.navigation.NavigationView
import io.reactivex.Observable
import java.util.Date
import vn.lordarel.cashiers.data.CashiersService
import vn.lordarel.cashiers.data.model.Booking
import vn.lordarel.cashiers.data.model.JsonContent
import vn.lordarel.cashiers.data.model.PayResult
import vn.lordarel.cashiers.data.model.PrintCook
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.data.model.RoomHistory
import vn.lordarel.cashiers.data.model.SendDataChangePartner
import vn.lordarel.cashiers.data.model.ServerEvents
import vn.lordarel.cashiers.data.model.TreeView
import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.searchself.SearchSelfPresenter
import vn.lordarel.cashiers.ui.searchself.fragment.SearchSelfPageFragment
import vn.lordarel.cashiers.ui.selforder.fragment.page.PageSelfFragment
import vn.lordarel.cashiers.ui.selforder.fragment.today.MenuTodayFragment

object SelfOrderContract {
    interface View : MvpView, ActivityView {
        fun goToSearchActivity(jsonContent: JsonContent,session : List<Product>,typeClick : Int)
        fun onSearchCompletedW960(product: Product)
        fun onSearchCompletedW960Self(product: Product)
        fun hideExtraFragment()
        fun showQuickNote(product: Product,doSomething : (Product ) -> Unit)
        fun goExtraActivity(product: Product, jsonContent: JsonContent)
        fun goNoteBookActivity(roomId: Int, roomName: String, position: String)
        fun goTransformActivity(roomId: Int, position: String)
        fun goPriceBookActivity(treeViewId: Int, position: String)
        fun goPayActivity(jsonContent: JsonContent)
        fun goOrderWaiteActivity(roomId: Int)
        fun goWaiteActivity()
        fun searchBarcode(barcode: String)
        /**
         * Takes three lambdas that must all produce the same type T and returns a T, so a call
         * site can give one result per case in a single call instead of branching itself.
         */
        fun <T> handlerDisplayUI(self: () -> T, today: () -> T, not: () -> T) : T
        fun updateMenuTotalCount()
        fun getListCurrentTodaySearch()
        fun getListCurrentPageSearch()
        fun setImageSession(url : String?)
        fun showPopupMoreProduct(product : Product,doSomething: (Product) -> Unit)
        fun provideTimeId() : Int
        fun onSearchCompletedW960Today(product: Product)
        fun handlerActionChooseMenuTimer()
        fun showChooseTimeError(isInOrOut : Boolean)
        /**
         * This receives the times as java.util.Date values, while updateDateInDateOut receives
         * them as strings, so callers must format the dates before using the latter.
         */
        fun updateQuantityTimer(product: Product,dateIn : Date,dateOut : Date)
        fun updateDateInDateOut(dateIn: String, dateOut: String)
        fun showExpandedDialog(position: Int,product: Product, doSomething: (Product) -> Unit)
        fun showMessagePrintCookDone()
        fun showMessagePrintCookDoned()
        fun displayNavigation()
        fun displayMenuTime(isShow : Boolean)
        fun displayMenuTodayFragment()
        fun displayProgressDialog(isShow: Boolean)
        fun reloadSyncData()
        fun getCurrentPageSearch(): SearchSelfPageFragment?
        fun getCurrentPage(): PageSelfFragment?
        fun getCurrentToday(): MenuTodayFragment?
        fun showCancelOrderDialog(isDelete: Boolean,valueRemainingDefault : Double,product: Product,doSomething : (Product) -> Unit)
        fun showDeleteConfirmDialog(product:Product,doSomething : () ->Unit)
        fun showDialogConfirmPassword(action : () -> Unit)
        /**
         * The return type is nullable, so callers must handle a missing toggle before using it.
         */
        fun setupDrawerToggle(): ActionBarDrawerToggle?
        fun setupDrawerContent(navigationView: NavigationView)
        fun updateCurrentStateInListSearchProduct()
        fun goSelfOverAllFragment()
        fun goPartnerV2Activity(jsonContent: JsonContent)
        fun setupHeaderView()
        fun showChooseUnit(position: Int, product: Product,doSomething: (Product) -> Unit)
        fun updateUIPercentGuideLine(isCashier : Boolean)
        fun printProvisional(jsonContent: JsonContent, typeHeader: String)
        fun updateRoomIdView(serverEvents: ServerEvents?)
        fun displayBookingTable(booking: Booking, serverEvents: ServerEvents)
        fun printActionWindow(printCooks: List<PrintCook>)
        fun finishDataPrinter()
    }

    abstract class Presenter : BasePresenter<View>() {
        /**
         * Two separate callbacks let one load report both a ServerEvents and a TreeView result.
         * Both are non-null function types and must always be supplied.
         */
        abstract fun loadJsonContent(roomId: Int, position: String, doSomething: ((ServerEvents) -> Unit) , updateTreeViewName: (TreeView) -> Unit)
        abstract fun loadTreeViewFollowId(priceBookId: Int, updateTreeViewName:  ((TreeView) -> Unit))
        /**
         * priceBookId is a String here but an Int in loadTreeViewFollowId and manyProductPrice, so
         * callers must convert the id to match each method.
         */
        abstract fun productPrice(priceBookId: String, product: Product , doSomething:  (() -> Unit) )
        abstract fun syncData(service: CashiersService, doAction: () -> Unit)
        abstract fun pushRoomHistory(jsonContent: JsonContent, quantity: Double, message: String, product: Product)
        abstract fun pingSession(activity: BaseActivity, doSomething: () -> Unit)
        abstract fun manyProductPrice(priceBookId: Int, sendDataChangePartner: SendDataChangePartner, jsonContent: JsonContent, doSomething: (() -> Unit) )
        abstract fun updatePayCode(payResult: PayResult)
        /**
         * number defaults to null, so callers that have no number can leave it out.
         */
        abstract fun handlerDataPrinter(serverEvents: ServerEvents, number: String? = null)
        abstract fun rxHandlerDataPrinter()
        /**
         * The page fragment and the SearchSelfPresenter are both supplied on each call and are
         * non-null, so this presenter gets the other presenter only through this argument.
         */
        abstract fun actionTimeProduct(pager: PageSelfFragment, searchPresenter : SearchSelfPresenter)
        abstract fun runWaitImage()
        abstract fun loadImageSession(activity: Activity)
        abstract fun updateServerEvents(serverEvents: ServerEvents)
        abstract fun updateServerEventsForLoopTime(serverEvents: ServerEvents)
        /**
         * The result is an Observable<Boolean> for the given ServerEvents, and callers must
         * subscribe to it to receive its values.
         */
        abstract fun createDataObservable(serverEvents: ServerEvents): Observable<Boolean>
        abstract fun searchProductFollow(productCode :String)
        abstract fun insertOfflineRoomHistory(roomHistory: RoomHistory)
        /**
         * The work that follows logout is passed in as action rather than run by the caller after
         * the call returns.
         */
        abstract fun logout(action : () -> Unit)
    }
}
