/*
 * Defines what a presenter and a view must provide for a paged product search with one tab per
 * category. The presenter loads categories, and it loads products for a SearchPageFragment by
 * category id or by keyword, with an offset for paging. It also keeps an Int-keyed map of chosen
 * products. Every product load needs posId, typeTable and priceBookId. The view's result callbacks
 * take the page they belong to, so each tab's fragment is updated on its own.
 */
package vn.lordarel.cashiers.ui.search

import java.util.HashMap

import vn.lordarel.cashiers.data.model.Categorie
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.data.model.ServeEntities
import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.search.fragment.SearchPageFragment

object SearchContract {
    abstract class Presenter : BasePresenter<View>() {
        /**
         * cateId defaults to 0, keyword to empty and offset to 0, which is the first page. posId,
         * typeTable and priceBookId have no defaults. Kotlin overrides inherit these defaults and
         * cannot redeclare them.
         */
        abstract fun loadProducts(
            page: SearchPageFragment,
            cateId: Int = 0,
            keyword: String = "",
            offset: Int = 0,
            posId: Int,
            typeTable: String,
            priceBookId: Int
        )

        abstract fun handlerChangeData(product: Product)

        abstract fun loadProductsByKeyword(
            page: SearchPageFragment,
            key: String,
            offset: Int = 0,
            posId: Int,
            typeTable: String,
            priceBookId: Int
        )

        abstract fun loadProductsByCategoriesId(
            page: SearchPageFragment,
            categoriesId: Int,
            offset: Int = 0,
            posId: Int,
            typeTable: String,
            priceBookId: Int
        )

        abstract fun loadCategories()

        abstract fun addNewProductNotSplit(product: Product)

        /**
         * This differs from addNewProductNotSplit only by the extra Double serialValue argument.
         */
        abstract fun addNewProductSplit(product: Product, serialValue: Double)

        abstract fun deleteProductInChooseSession(product: Product)

        /**
         * The Int key type matches the maps taken by mergeStateItemWhenSearchSearch and
         * updateStateChooseItemProduct.
         */
        abstract fun getMapChooseSession(): HashMap<Int, Product>

        /**
         * The callback returns Unit.
         */
        abstract fun loadDelayData(callBack: () -> Unit)

        /**
         * Takes the same () -> Unit callback as loadDelayData.
         */
        abstract fun loadDelayDataDebounce(callBack: () -> Unit)

        /**
         * Returns the list of search results with the state held in orgOrder, keyed by Int, merged
         * in.
         */
        abstract fun mergeStateItemWhenSearchSearch(
            orgOrder: Map<Int, Product>,
            listItem: MutableList<Product>
        ):MutableList<Product>
        /**
         * products is List<Any> because adapter rows are not all Product.
         */
        abstract fun updateStateChooseItemProduct(
            page: SearchPageFragment,
            products: List<Any>,
            order: MutableMap<Int, ServeEntities>
        )
        /**
         * listItem is typed List<Any>, like products above. pagerNext is the page being swiped to.
         */
        abstract fun updateStateItemWhenSwipePager(
            pagerNext: SearchPageFragment,
            listItem: List<Any>
        )
    }

    interface View : MvpView, ActivityView {
        fun showCategories(listCate: List<Categorie>)

        fun showProductsEmpty(page: SearchPageFragment, isLoading : Boolean = true)

        fun updateMenuTotalCountInSessionSearch()

        fun selectAllTextSearch()

        /**
         * Both flags default to true, so a call that passes only the page turns on both loading
         * and load-more.
         */
        fun updateUISearchResult(page: SearchPageFragment, isLoading : Boolean = true, isLoadmore : Boolean = true)

        fun updateUISearchAction(isLoading : Boolean = false)

        fun showCategoriesEmpty()

        fun showDialogBackRemind(): Boolean

        fun showProducts(page: SearchPageFragment, products: List<Product>)

        /**
         * This is a mutable property, so implementers must supply storage or a getter and setter.
         * The one-product contract uses function pairs instead.
         */
        var isNoneQuantity: Boolean

        fun showProductsWhenClickCategoriesItem(position: Int)

        fun updateUICategoriesWhenSwipe(position: Int)

        fun onSearchCompletedW960(product: Product)

        fun backToParent()

        fun closeFragment()

        fun updateStateItemInList(page: SearchPageFragment)

    }
}
