/*
 * Defines the contract for the room-group overview. The presenter loads room groups and turns a
 * SearchView's queries into group lists. The View rebuilds its pager and group list from those
 * lists, either after the full load or after a search.
 */
package vn.lordarel.cashiers.ui.edit.table.overall

import vn.lordarel.cashiers.data.model.RoomGroup
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.edit.table.TableActivity
import vn.lordarel.cashiers.ui.edit.table.TablePresenter
import vn.lordarel.cashiers.ui.edit.table.page.TableOverAllPage

object TableOverallContract {

    interface View : MvpView {
        fun getParentPresenter():TablePresenter
        val parent: TableActivity
        /**
         * Nullable because the pager may have no registered page at its current index.
         */
        fun getCurrentPage(): TableOverAllPage?
        fun initViewPager(pagerLimit:Int)
        fun showRoomGroup(roomGroups:List<RoomGroup>)
        fun showRoomGroupSearch(roomGroups:List<RoomGroup>)

    }

    abstract class Presenter : BasePresenter<TableOverallContract.View>() {
        abstract fun loadRoomGroups()
        abstract fun searchRoom(searchView: androidx.appcompat.widget.SearchView)
    }
}
