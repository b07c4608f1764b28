/*
 * Declares the MVP pair for the category screen. The view exposes the list and detail navigation
 * calls, and the presenter is a BasePresenter bound to that view.
 */
package vn.lordarel.cashiers.ui.groupproduct

import vn.lordarel.cashiers.data.model.Categorie
import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView

object CategoryContract {

    interface View : MvpView, ActivityView {
        fun gotoCategoryListFragment()
        fun gotoCategoryDetailFragment(categorie: Categorie, position: Int)
    }

    abstract class Presenter : BasePresenter<View>()

}
