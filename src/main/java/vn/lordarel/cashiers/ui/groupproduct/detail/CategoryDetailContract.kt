/*
 * Defines the contract between the category detail screen and its presenter. The view exposes list
 * display and paging hooks. The presenter loads products from an offset and edits or deletes a
 * category, reporting each result through a callback.
 */
package vn.lordarel.cashiers.ui.groupproduct.detail

import vn.lordarel.cashiers.data.model.Categorie
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.groupproduct.CategoryActivity

object CategoryDetailContract {
    interface View : MvpView {
        val parent: CategoryActivity
        fun initRecyclerMenu()
        fun setTitleActionBarByUi()
        fun showProduct(listProduct: MutableList<Product>)
        fun showMoreListData(product: MutableList<Product>)
    }

    abstract class Presenter : BasePresenter<View>() {
        /**
         * The fragment passes offset 0 for the first load and its current item count when paging.
         * The callback receives the loaded products.
         */
        abstract fun getData(categorie: Categorie, offset: Int,showProduct: (MutableList<Product>) -> Unit)
        abstract fun editCategory(categorie: Categorie, actionDone: (Categorie)->Unit)
        abstract fun deleteCategory(categorie: Categorie, actionDone: (Categorie)->Unit)
    }
}
