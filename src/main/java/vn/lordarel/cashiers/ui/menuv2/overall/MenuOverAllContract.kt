package vn.lordarel.cashiers.ui.menuv2.overall

import vn.lordarel.cashiers.data.model.Categorie
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView

/** The product list's frame: the categories to pick from, each showing its products on a page. */
object MenuOverAllContract {
    interface View : MvpView {
        fun showCategories(categories: List<Categorie>)
    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun getCategories()
    }
}
