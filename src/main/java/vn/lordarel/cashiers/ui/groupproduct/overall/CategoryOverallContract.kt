/*
 * Defines how the category overview screen and its presenter work together. The view receives
 * category lists and a loading flag and exposes its parent CategoryActivity. The presenter loads
 * lists by search key, hooks up a SearchView, and adds categories, reporting each one through a
 * callback.
 */
package vn.lordarel.cashiers.ui.groupproduct.overall

import androidx.appcompat.widget.SearchView

import vn.lordarel.cashiers.data.model.Categorie
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.groupproduct.CategoryActivity

object CategoryOverallContract {
    interface View : MvpView {
        fun updateUiByResult(listCategory: List<Categorie>)
        fun loadCategoryList(listCategory: List<Categorie>)
        fun showProgressLoading(isLoading: Boolean)
        val parent: CategoryActivity
    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun getCategoryList(keySearch: String)
        abstract fun searchCategory(searchView: SearchView)
        abstract fun addNewCategory(categorie: Categorie, actionDone: (Categorie) -> Unit)
    }
}
