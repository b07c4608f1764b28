/*
 * Defines what the partner group list screen and its presenter promise each other: the presenter
 * loads, reloads, searches and adds groups, and the view receives the group list, progress and
 * refresh state, and the empty-result flags.
 */
package vn.lordarel.cashiers.ui.grouppartner.overall

import androidx.appcompat.widget.SearchView
import vn.lordarel.cashiers.data.model.PartnerGroup
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.grouppartner.GroupPartnerActivity

object GroupPartnerListContract {
    interface View : MvpView {
        fun displayProgress(isDisplay: Boolean)

        fun displayRefreshing(isDisplay: Boolean)

        fun showGroupPartnerList(partnerGroup: List<PartnerGroup>)

        fun updateUiByResult(isNotResult: Boolean, isFirst: Boolean)

        /**
         * Gives presenters the hosting activity so they can reach activity-level UI.
         */
        val parent: GroupPartnerActivity
    }
    abstract class Presenter : BasePresenter<View>() {
        /**
         * Callers may omit keySearch, which then defaults to an empty string.
         */
        abstract fun reloadListPartnerGroup( keySearch: String = "")

        abstract fun loadPartnerGroup( type: Int?)

        abstract fun addNewPartnerGroup(partnerGroup: PartnerGroup, actionDone: () -> Unit)

        abstract fun searchGroup(searchView: SearchView)
    }
}
