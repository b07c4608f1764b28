/*
 * Defines how the category list screen and its presenter talk to each other. The view draws a list
 * or an empty state, shows progress and a no-result image, and exposes its host activity. The
 * presenter offers two ways to load.
 */
package vn.lordarel.cashiers.ui.groupbook.overall

import vn.lordarel.cashiers.data.model.Categorie
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.groupbook.GroupBookActivity
import vn.lordarel.cashiers.ui.groupbook.GroupBookPresenter

object GroupBookOverallContract {
    interface View : MvpView {
        fun showGroupBook(categorie: List<Categorie>)
        fun showGroupBookEmpty()
        fun onGoToParent()
        fun displayProgress(isLoadFirst: Boolean, isShow: Boolean)
        fun displayProgressLoading(isShow: Boolean = true)
        fun displayRefreshing(isShow: Boolean = false)
        fun updateUIBySearch(isNotResult: Boolean)
        val parent: GroupBookActivity?
        val parentPresenter: GroupBookPresenter
    }

    abstract class Presenter : BasePresenter<View>() {
        /**
         * A call that passes only a Boolean resolves to the one-argument overload, which starts
         * the search stream instead of a one-off load.
         */
        abstract fun loadGroupBook(keySearch: String = "", isLoadFirst: Boolean)
        abstract fun loadGroupBook(isLoadFirst: Boolean)
    }
}
