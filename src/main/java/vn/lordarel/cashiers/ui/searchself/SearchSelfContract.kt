/*
 * Declares the MVP contract for the self-search screen: a View the screen implements and an
 * abstract Presenter tied to that View through BasePresenter. The Presenter loads categories and
 * the products of each page fragment, either by category id or by keyword, with an offset for
 * paging and a table id and type. Results go back through the View's show methods, which have
 * separate empty variants. Chosen products sit in a map keyed by Int, and the add, split, delete
 * and total-count methods work on it.
 */
package vn.lordarel.cashiers.ui.searchself

import vn.lordarel.cashiers.data.model.Categorie
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.data.model.ServeEntities
import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.searchself.fragment.SearchSelfPageFragment

object SearchSelfContract {
    interface View : MvpView, ActivityView {
        fun showCategoriesEmpty()
        fun showCategories(data : List<Categorie>)
        /**
         * isFirst defaults to true, so callers that leave it out are treated as showing the first
         * load of a page.
         */
        fun showProductsEmpty(page : SearchSelfPageFragment,isFirst : Boolean = true)
        fun showProducts(page : SearchSelfPageFragment,data : List<Product>)
        fun selectAllTextSearch()
        fun updateStateItemInList(page : SearchSelfPageFragment)
        fun closeFragment()
        fun backToParent()
        fun updateMenuTotalCount(total : Double)
        fun showDialogBackRemind() : Boolean
        fun updateUICategoriesWhenSwipe(position: Int)
        fun showProductsWhenClickCategoriesItem(position: Int)
        fun updateMenuTotalCountInSessionSearch()
        /**
         * Both flags default to true, so a bare call with only the page reports no result for the
         * first load.
         */
        fun updateUISearchResult(page : SearchSelfPageFragment,isNotResult : Boolean = true,isFirst : Boolean = true)
        fun updateUISearchAction(isSearch : Boolean = false)
    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun getMapChooseSession() : HashMap<Int,Product>
        abstract fun loadCategories()
        /**
         * The general loader; the two methods below it keep the same page, offset and table
         * arguments but take only a category id or a keyword.
         */
        abstract fun loadProducts(page : SearchSelfPageFragment,categoriesId : Int = 0,keySearch : String = "",offset : Int = 0,tableId :Int,tableType:String)
        abstract fun loadProductsByCategoriesId(page : SearchSelfPageFragment,categoriesId: Int,offset: Int = 0,tableId: Int,tableType: String)
        abstract fun loadProductsByKeyword(page : SearchSelfPageFragment,keySearch : String,offset: Int = 0,tableId: Int,tableType: String)
        abstract fun addNewProductNotSplit(productAdded : Product)
        abstract fun addNewProductSplit(productAdded : Product , total : Double)
        abstract fun deleteProductInChooseSession(productAdded: Product)
        abstract fun handlerChangeData(productAdded: Product)
        abstract fun updateTotalCountProduct(mapChooseSession: Map<Int,Product>)
        /**
         * MutableList<in Any> accepts only lists whose element type is Any or a supertype of it,
         * so the presenter can write any item into them but reads them back only as Any?.
         */
        abstract fun updateStateItemWhenSwipePager(page : SearchSelfPageFragment,products : MutableList<in Any>)
        /**
         * The session map here holds ServeEntities values, while the choose-session map above
         * holds Product values.
         */
        abstract fun updateStateChooseItemProduct(page : SearchSelfPageFragment,products: MutableList<in Any>,sessionProduct: Map<Int,ServeEntities>)
        /**
         * Takes the session map and a search result and returns a list of products.
         */
        abstract fun mergeStateItemWhenSearchSearch(sessionProduct : Map<Int,Product>,dataSearch : List<Product>):List<Product>
        abstract fun loadDelayData(action: () -> Unit)
        abstract fun loadDelayDataDebounce(action: () -> Unit)

    }
}
