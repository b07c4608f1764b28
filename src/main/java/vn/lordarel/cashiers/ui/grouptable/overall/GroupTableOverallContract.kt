/*
 * Defines the view and presenter contract for the screen that lists room groups, searches them by
 * a key and adds new ones.
 */
package vn.lordarel.cashiers.ui.grouptable.overall

import androidx.appcompat.widget.SearchView

import vn.lordarel.cashiers.data.model.RoomGroup
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.grouptable.GroupTableActivity

object GroupTableOverallContract {
    interface View : MvpView {
        fun updateUiByResult(isNotResult: Boolean, isFirst: Boolean)
        fun showGroupTableList(isFirst: Boolean, roomGroups: List<RoomGroup>)
        fun displayProgress(isDisplay: Boolean)
        fun displayRefreshing(isDisplay: Boolean)
        /**
         * Each view exposes its hosting GroupTableActivity.
         */
        val parent: GroupTableActivity
    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun loadTableGroup(isFirst: Boolean, keySearch: String)
        abstract fun searchTableGroup(searchView: SearchView)
        /**
         * action takes no arguments, so the caller gets no result back from the add.
         */
        abstract fun addNewTableGroup(roomGroup: RoomGroup, action: () -> Unit)
    }
}
