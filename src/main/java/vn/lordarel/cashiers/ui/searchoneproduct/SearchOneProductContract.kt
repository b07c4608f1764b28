/*
 * Defines the contract for a product-picking search. Pages are loaded by category or keyword as in
 * the main search, but a getAllProduct flag replaces the pos, table type and price book arguments.
 * The view exposes none-quantity, promotion and load-all flags as get/set function pairs. It also
 * has callbacks to choose a single product or a promotion product and to show a Double total. The
 * presenter adds updateTotalCountProduct, which takes an Int-keyed Product map like the one
 * getMapChooseSession returns.
 */
package vn.lordarel.cashiers.ui.searchoneproduct

import java.util.HashMap

import vn.lordarel.cashiers.data.model.Categorie
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.data.model.ServeEntities
import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.searchoneproduct.fragment.SearchPageFragmentOneProduct

object SearchOneProductContract {
    abstract class Presenter : BasePresenter<View>() {
        /**
         * getAllProduct has no default and must be passed on every load. cateId, keyword and
         * offset default to 0, empty and 0.
         */
        abstract fun loadProducts(
            page: SearchPageFragmentOneProduct,
            cateId: Int = 0,
            keyword: String = "",
            offset: Int = 0,
            getAllProduct: Boolean
        )

        abstract fun handlerChangeData(product: Product)

        /**
         * offset defaults to 0, the first page. getAllProduct must still be given.
         */
        abstract fun loadProductsByKeyword(
            page: SearchPageFragmentOneProduct,
            key: String,
            offset: Int = 0,
            getAllProduct: Boolean
        )

        abstract fun loadProductsByCategoriesId(
            page: SearchPageFragmentOneProduct,
            categoriesId: Int,
            offset: Int = 0,
            getAllProduct: Boolean
        )

        abstract fun loadCategories()

        abstract fun addNewProductNotSplit(product: Product)

        abstract fun addNewProductSplit(product: Product, serialValue: Double)

        abstract fun deleteProductInChooseSession(product: Product)

        abstract fun getMapChooseSession(): HashMap<Int, Product>

        abstract fun loadDelayData(callBack: () -> Unit)

        /**
         * Takes the same Int-keyed Product map type that getMapChooseSession returns.
         */
        abstract fun updateTotalCountProduct(products: Map<Int, Product>)
        abstract fun loadDelayDataDebounce(callBack: () -> Unit)

        abstract fun mergeStateItemWhenSearchSearch(
            orgOrder: Map<Int, Product>,
            listItem: MutableList<Product>
        ):MutableList<Product>
        /**
         * Here order is a read-only Map, unlike the MutableMap in the main search contract.
         */
        abstract fun updateStateChooseItemProduct(
            page: SearchPageFragmentOneProduct,
            products: List<Any>,
            order: Map<Int, ServeEntities>
        )
        abstract fun updateStateItemWhenSwipePager(
            pagerNext: SearchPageFragmentOneProduct,
            listItem: List<Any>
        )
    }

    /**
     * Uses the same two parent interfaces as SearchContract.View, listed in the other order.
     */
    interface View : ActivityView, MvpView {
        fun showCategories(listCate: List<Categorie>)

        fun showProductsEmpty(page: SearchPageFragmentOneProduct, isLoading : Boolean = true)

        fun updateMenuTotalCountInSessionSearch()

        fun selectAllTextSearch()

        fun updateUISearchResult(
            page: SearchPageFragmentOneProduct,
            isLoading: Boolean = true,
            isLoadmore: Boolean = true
        )

        fun updateUISearchAction(isLoading: Boolean = false)

        fun showCategoriesEmpty()

        fun showDialogBackRemind(): Boolean

        fun showProducts(page: SearchPageFragmentOneProduct, products: List<Product>)

        /**
         * Each flag is a pair of functions rather than a var, so implementers write both the
         * getter and the setter.
         */
        fun isNoneQuantity(): Boolean
        fun setNoneQuantity(isNoneQuantity: Boolean)

        fun isPromotion(): Boolean
        fun setPromotion(isPromotion: Boolean)

        fun getLoadAllProduct(): Boolean
        fun setLoadAllProduct(loadAllProduct: Boolean)

        fun showProductsWhenClickCategoriesItem(position: Int)

        fun updateUICategoriesWhenSwipe(position: Int)

        fun onSearchCompletedW960(product: Product)

        fun backToParent()
        fun closeFragment()

        fun updateStateItemInList(page: SearchPageFragmentOneProduct)

        /**
         * totalQuantity is a Double, so the total can be fractional.
         */
        fun updateMenuTotalCount(totalQuantity: Double)

        fun chooseOneProduct(item: Product)

        /**
         * Takes a single Product, like chooseOneProduct, and differs from it only by name at this
         * level.
         */
        fun chooseProductPromotion(item: Product)
    }
}
