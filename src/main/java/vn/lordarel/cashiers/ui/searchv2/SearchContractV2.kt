/*
 * Declares the contract between a product search screen's view and its presenter: a View interface
 * that extends both ActivityView and MvpView, and an abstract Presenter typed as
 * BasePresenter<View>, which ties every presenter to this View type. Most load and update calls
 * take the SearchPageFragmentV2 page they act on, so results are routed to a specific page rather
 * than to one shared list. Chosen items are passed around as maps keyed by Int, holding either
 * Product or ServeEntities. All behaviour comes from implementations.
 */
package vn.lordarel.cashiers.ui.searchv2

import vn.lordarel.cashiers.data.model.Categorie
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.data.model.ServeEntities
import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.searchv2.fragment.SearchPageFragmentV2

object SearchContractV2 {
    interface View : ActivityView,MvpView{
        fun backToParent()
        fun updateMenuTotalCount(count : Double)
        fun showCategoriesEmpty()
        fun showCategories(categories: List<Categorie>)
        fun isNoneQuantity(): Boolean
        fun setNoneQuantity(isNoneQuantity: Boolean)
        fun getLoadAllProduct(): Boolean
        fun setLoadAllProduct(loadAllProduct: Boolean)
        fun showProducts(page: SearchPageFragmentV2, products : List<Product>)
        fun showProductsWhenClickCategoriesItem(position:Int)
        fun updateUISearchAction(isSearch : Boolean = false)
        /**
         * Both flags default to true, so a bare call with only the page passes true for
         * isNotResult and isFirst.
         */
        fun updateUISearchResult(page: SearchPageFragmentV2,isNotResult : Boolean = true, isFirst : Boolean = true)
        fun closeFragment()
        fun selectAllTextSearch()
        fun showProductsEmpty(page: SearchPageFragmentV2,isFirst : Boolean = true)
        fun onSearchCompletedW960(product: Product)
        fun updateMenuTotalCountInSessionSearch()
        fun updateUICategoriesWhenSwipe(position : Int)
        fun showDialogBackRemind() : Boolean
        fun updateStateItemInList(page: SearchPageFragmentV2)
    }
    abstract class Presenter : BasePresenter<View>(){
        /**
         * offset defaults to 0, but getAllProduct has no default, so every caller must state it
         * explicitly.
         */
        abstract fun loadProductsByKeyword(page: SearchPageFragmentV2, keySearch: String, offset: Int = 0, getAllProduct : Boolean)
        abstract fun loadCategories()
        abstract fun loadProductsByCategoriesId(page: SearchPageFragmentV2, categoriesId: Int, offset: Int = 0, getAllProduct : Boolean)
        /**
         * Category id defaults to 0 and keySearch to an empty string, so named arguments let a
         * caller pass only the one it needs.
         */
        abstract fun loadProducts(page: SearchPageFragmentV2, categoriesId: Int = 0,keySearch: String = "", offset: Int = 0, getAllProduct : Boolean)
        abstract fun handlerChangeData(product: Product)
        /**
         * MutableList<in Any> is contravariant: a caller can pass a MutableList<Any> holding mixed
         * item types, and reads from it come back only as Any?.
         */
        abstract fun updateStateChooseItemProduct(page: SearchPageFragmentV2,products : MutableList<in Any>, sessionProducts : Map<Int, ServeEntities>)
        abstract fun loadDelayDataDebounce(action : () ->Unit)
        abstract fun loadDelayData(action : () ->Unit)
        abstract fun updateStateItemWhenSwipePager(page: SearchPageFragmentV2,products: MutableList<in Any>)
        abstract fun mergeStateItemWhenSearchSearch(sessionProducts: Map<Int, Product>, dataSearch: List<Product>) : List<Product>
        abstract fun getMapChooseSession(): HashMap<Int, Product>
        abstract fun updateTotalCountProduct(products: Map<Int, Product>)
        abstract fun addNewProduct(product: Product)
        abstract fun deleteProductInChooseSession(product: Product)
    }
}
