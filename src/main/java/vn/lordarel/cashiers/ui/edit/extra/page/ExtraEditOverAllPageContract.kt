/*
 * Defines the view side of the extra overview page. It covers showing extras, toggling the empty
 * state and setting up the recycler, and it reaches the parent ExtraEditActivity and its
 * presenter.
 */
package vn.lordarel.cashiers.ui.edit.extra.page

import vn.lordarel.cashiers.data.model.Extra
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.edit.extra.ExtraEditActivity
import vn.lordarel.cashiers.ui.edit.extra.ExtraEditPresenter

object ExtraEditOverAllPageContract {
    interface View : MvpView {

        fun showListExtraData(extras: MutableList<Extra>)

        fun getParentPresenter(): ExtraEditPresenter

        fun getParent(): ExtraEditActivity

        fun initRecyclerExtraEditOverall()

        fun displayStateEmptyList(isEmpty: Boolean)

    }
}
