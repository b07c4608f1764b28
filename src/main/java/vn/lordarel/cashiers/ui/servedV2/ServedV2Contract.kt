/*
 * Declares the MVP contract for the served screen, pairing a View interface with an abstract
 * Presenter that extends BasePresenter<View>. Because the presenter is typed to View, presenter
 * code drives the screen through these View methods. Several methods take a callback instead of
 * returning a value, so a dialog or a load can hand its Product or JsonContent back to whoever
 * started it.
 */
package vn.lordarel.cashiers.ui.servedV2

import android.content.Context
import android.content.res.Resources
import vn.lordarel.cashiers.data.model.JsonContent
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.data.model.ServeEntities
import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.search.SearchPresenter
import vn.lordarel.cashiers.ui.search.fragment.SearchPageFragment
import vn.lordarel.cashiers.ui.servedV2.fragment.PageServedFragment

object ServedV2Contract {
    interface View : MvpView, ActivityView {
        fun displayNameTable()
        fun displayToolbar()
        fun displayPager()
        fun updateTimeMenu()
        /**
         * The (Product) -> Unit callback carries the edited product back to the caller, and
         * position lets the caller match it to a row. The same pattern is used by the next two
         * methods.
         */
        fun showExpandedDialog(position: Int, product: Product, doSomething: (Product) -> Unit)
        fun showChooseUnit(position: Int, product: Product, doSomething: (Product) -> Unit)
        fun showQuickNote(product: Product, doSomething: (Product) -> Unit)
        fun showProgress(isShow: Boolean)
        fun provideTimeId(): Int
        fun showReplyDialog(product: Product)
        fun getListCurrentPageSearch()
        /**
         * The return is nullable, so callers must handle the case where no search page is current.
         * getCurrentPage below follows the same rule.
         */
        fun getCurrentPageSearch(): SearchPageFragment?
        fun getCurrentPage(): PageServedFragment?
        fun clearDataSession()
        fun sendNotifyMessageNow(contentNotify: String)
        fun displayMenuTime(isShow: Boolean)
        fun hideExtraFragment()
        fun updateCurrentStateInListSearchProduct()
        fun onSearchCompletedW960(product: Product)
        fun updateTableProductExtraTopping(jsonContent: JsonContent, toppingProduct: Product)
        fun goTransformActivity(roomId: Int, position: String)
        fun goNoteBookActivity(idRoom: Int, roomName: String, position: String)
        fun goToSearchActivity(jsonContent: JsonContent, currentProductConfirmed: List<Product>, typeClick: Int)
        fun goExtraActivity(product: Product, jsonContent: JsonContent)
        fun searchBarcode(galleryBarcode: String)
    }

    abstract class Presenter : BasePresenter<View>() {
        /**
         * The loaded JsonContent is delivered through doSomething rather than returned, which lets
         * implementations finish the work asynchronously.
         */
        abstract fun loadJsonContent(
            roomId: Int,
            roomName: String,
            position: String,
            resources: Resources,
            doSomething: (JsonContent) -> Unit
        )

        abstract fun updateServerEvent(jsonContent: JsonContent)

        /**
         * This overload sends a batch of entities and takes an error callback. The single-entity
         * overload below has no error callback.
         */
        abstract fun sendServe(
            context: Context,
            interfaceBus: MutableList<ServeEntities>,
            error: () -> Unit
        )

        abstract fun sendServe(
            context: Context,
            interfaceBus: ServeEntities
        )

        abstract fun searchProductFollow(productCodeOrBarcode: String)

        /**
         * The caller must supply both the page fragment and a SearchPresenter along with the
         * product id.
         */
        abstract fun actionTimeProduct(context: PageServedFragment, searchPresenter: SearchPresenter, productId: Int)

    }
}
