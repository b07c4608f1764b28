/*
 * Declares the restaurant V2 screen's MVP contract. The View covers paging, toolbar, dialogs,
 * timer updates, opening other activities and sending ServerEvents. The Presenter, a
 * BasePresenter<View>, covers loading content and tree views, updating server events, printing,
 * price books and partners. Most presenter operations hand their results to callback parameters
 * rather than returning them. Many View dialogs likewise take a lambda to run later, and some of
 * those lambdas receive a Product.
 */
package vn.lordarel.cashiers.ui.restaurantV2

import io.reactivex.Observable
import java.util.Date
import vn.lordarel.cashiers.data.CashiersService
import vn.lordarel.cashiers.data.model.Channel
import vn.lordarel.cashiers.data.model.Detail
import vn.lordarel.cashiers.data.model.JsonContent
import vn.lordarel.cashiers.data.model.Partner
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.data.model.RoomHistory
import vn.lordarel.cashiers.data.model.SendDataChangePartner
import vn.lordarel.cashiers.data.model.ServerEvents
import vn.lordarel.cashiers.data.model.TreeView
import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.restaurantV2.fragment.PageRestaurantFragment
import vn.lordarel.cashiers.ui.search.SearchPresenter
import vn.lordarel.cashiers.ui.search.fragment.SearchPageFragment

object RestaurantV2Contract {

	interface View : MvpView, ActivityView {

		fun displayPager()

		fun searchBarcode(barcode: String)

		fun displayToolbar()

		fun displayNameTable()

		fun displayVersion(version: Int)

		fun provideTimeId(): Int

		fun updateTimeMenu()

		fun showDeleteConfirmDialog(product: Product, doSomething: () -> Unit)

		fun showExpandedDialog(position: Int, product: Product, doSomething: (product: Product) -> Unit)

		fun showChooseTimeError(isInOrOut: Boolean)

		fun handlerActionChooseMenuTimer()

		/**
		 * isStopTimer defaults to false. Overriding implementations inherit that default, and
		 * Kotlin forbids them from restating it.
		 */
		fun updateQuantityTimer(product: Product, dateIn: Date, dateOut: Date,isStopTimer:Boolean = false)

		/**
		 * productId may be null and is null by default, so implementations must handle the case
		 * with no product.
		 */
		fun updateCurrentStateInListSearchProduct(productId: Int? = null)

		fun updateDateInDateOut(dateIn: String, dateOut: String)

		fun showDialogPosition(listUsingPosition: List<String>, currentPosition: String)

		fun goExtraActivity(product: Product, jsonContent: JsonContent)

		fun hideExtraFragment()

		/** A short message at the bottom of the screen (duration as Snackbar's). */
		fun showSnackbar(message: String, duration: Int)

		/** The kitchen tickets of the order are printed: the page shows the lines as sent. */
		fun sendDataUpdateFromAdditionPresenterToFragment(isPrinted: Boolean)

		/**
		 * Both take the room id and position. goSplitActivity also gets the order lines as a
		 * MutableList.
		 */
		fun goTransformActivity(roomId: Int, position: String)
		fun goSplitActivity(roomId: Int, position: String, orderDetail: MutableList<Product>)

		fun showMessagePrintCookDone()

		fun setChannel(channelId: Int?)

		fun sendDataNowFromClientToServer(serverEvents: ServerEvents)

		fun sendDataFromClientToServer(serverEvents: ServerEvents)

		/**
		 * Callers may omit position, which then defaults to Detail.A.title. Overrides inherit that
		 * default.
		 */
		fun goPageRestaurantFragment(position: String = Detail.A.title)

		fun goPriceBookActivity(treeViewId: Int, position: String)

		/**
		 * This is overloaded by the parameterless getListCurrentPageSearch below. Which one runs
		 * depends on whether a productId is passed.
		 */
		fun getListCurrentPageSearch(productId: Int)

		fun updatePriceBookId(priceBookId: Int)
		/**
		 * Both page getters return nullable fragments, so callers must allow for there being no
		 * current page.
		 */
		fun getCurrentPage(): PageRestaurantFragment?

		fun getCurrentPageSearch(): SearchPageFragment?

		fun getListCurrentPageSearch()

		fun goPayActivity(jsonContent: JsonContent)

		fun goPartnerActivity(jsonContent: JsonContent)

		fun showDialogChannel(currentId: Int, action: (chanel: Channel) -> Unit)

		fun displayMenuTime(isShow: Boolean)

		fun showQuickNote(product: Product, doSomething: (product: Product) -> Unit)

		fun printProvisional(jsonContent: JsonContent, typeHeader: String)

		fun goNoteBookActivity(roomId: Int, roomName: String, position: String)

		fun showCancelOrderDialog(isDelete: Boolean, valueRemainingDefault: Double, product: Product, doSomething: (product: Product) -> Unit)

		fun showMessagePrintCookDoned()

		fun goToSearchActivity(jsonContent: JsonContent, session: List<Product>, typeClick: Int)

		fun updateTableProductExtraTopping(jsonContent: JsonContent, product: Product)

	}

	abstract class Presenter : BasePresenter<View>() {

		/**
		 * This is the only presenter member that returns a value: an Observable<Boolean> built for
		 * the given ServerEvents.
		 */
		abstract fun createDataObservable(serverEvents: ServerEvents): Observable<Boolean>

		abstract fun handlerDataPrinter(serverEvents: ServerEvents)

		abstract fun actionTimeProduct(pager: PageRestaurantFragment, searchPresenter: SearchPresenter)

		/**
		 * Takes two callbacks: doSomething receives ServerEvents and updateTreeViewName receives a
		 * TreeView, so callers react through code they supply instead of a return value.
		 */
		abstract fun loadJsonContent(roomId: Int, position: String, doSomething: (serverEvents: ServerEvents) -> Unit, updateTreeViewName: (treeView: TreeView) -> Unit)

		abstract fun updateServerEvents(serverEvents: ServerEvents)

		abstract fun rxHandlerDataPrinter()

		abstract fun loadTreeViewFollowId(priceBookId: Int, updateTreeViewName: (treeView: TreeView) -> Unit)
		/**
		 * offset defaults to 0, so a first call can omit it. action receives the resulting
		 * TreeView list.
		 */
		abstract fun loadTreeView(keySearch: String, offset: Int = 0, action: (listTreeView: List<TreeView>) -> Unit)

		abstract fun updateServerEventsForLoopTime(serverEvents: ServerEvents)
		abstract fun insertOfflineRoomHistory(roomHistory: RoomHistory)

		/**
		 * serverEvents is nullable here and in updateServerEventsBack, so implementations must
		 * cope with a null event.
		 */
		abstract fun updateServerEventsPrintProvisional(cashiersService: CashiersService, serverEvents: ServerEvents?)

		abstract fun updateServerEventsBack(cashiersService: CashiersService, serverEvents: ServerEvents?)

		/**
		 * Both arguments are nullable, and title defaults to null.
		 */
		abstract fun paymentSendMessage(jsonContent: JsonContent?, title: String? = null)

		abstract fun loadUsingPositions(roomId: Int, action: (listUsingPosition: List<String>) -> Unit)

		/**
		 * The callback gets the product that matches the code, with the quantity the code carries.
		 */
		abstract fun searchProductFollow(productCode: String, actionComplete: (product: Product, quantityDiscount: Double) -> Unit)

		abstract fun pushRoomHistory(jsonContent: JsonContent, quantity: Double, message: String, product: Product)

		/**
		 * priceBookId is a String here, but an Int in manyProductPrice and loadTreeViewFollowId.
		 */
		abstract fun productPrice(priceBookId: String, product: Product, doSomething: () -> Unit)

		/**
		 * The callback's Product is nullable, so the action must handle receiving null.
		 */
		abstract fun getProductDefault(productId: Int, action: (productDefault: Product?) -> Unit)

		/**
		 * isChangePriceBook defaults to false and sits before the trailing doSomething lambda.
		 * Callers can therefore omit it and pass the lambda outside the parentheses.
		 */
		abstract fun manyProductPrice(priceBookId: Int, sendDataChangePartner: SendDataChangePartner, jsonContent: JsonContent, isChangePriceBook: Boolean = false, doSomething: () -> Unit)

		abstract fun handlerDataPrintCancelOrder(jsonContent: JsonContent, message: String, productOld: Product, productNew: Product)

		abstract fun handlerChoosePartner(partner: Partner, doAction: (partner: Partner) -> Unit)

	}
}
