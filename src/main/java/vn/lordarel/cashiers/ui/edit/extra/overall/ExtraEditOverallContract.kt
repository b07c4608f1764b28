/*
 * Declares the view and presenter roles for the overall extras screen: the presenter loads extra
 * group names and sends new extras to the server, while the view builds a pager of group pages
 * plus a group strip and exposes its hosting activity and that activity's presenter.
 */
package vn.lordarel.cashiers.ui.edit.extra.overall

import vn.lordarel.cashiers.data.model.GroupObject
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.edit.extra.ExtraEditActivity
import vn.lordarel.cashiers.ui.edit.extra.ExtraEditPresenter
import vn.lordarel.cashiers.ui.edit.extra.page.ExtraEditOverAllPage

object ExtraEditOverallContract {

    // *************************************************************************************
    // VIEW
    // *************************************************************************************
    interface View : MvpView {

        /**
         * pagerLimit becomes the pager's offscreen page limit.
         */
        fun initViewPager(pagerLimit: Int)

        fun adapterNotifyDataSetChanged()

        fun getCurrentPage(): ExtraEditOverAllPage?

        fun showExtraGroups(extraGroup: List<GroupObject>)

        fun getParentPresenter(): ExtraEditPresenter

        fun getParent(): ExtraEditActivity
    }

    // *************************************************************************************
    // PRESENTER
    // *************************************************************************************
    abstract class Presenter : BasePresenter<View>() {

        /**
         * Implementations call the view's initViewPager and then showExtraGroups once the names
         * are loaded.
         */
        abstract fun initExtraGroups(pagerLimit: Int)
        abstract fun addNewExtra(product: Product)
    }
}
