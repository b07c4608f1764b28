/*
 * Declares the contract between the order screen's presenter and its view. The presenter, bound to
 * View through BasePresenter, loads room groups and rooms, syncs data through a CashiersService
 * and narrows the room list by state. The view receives the results as groups, tables, empty
 * states, progress indicators and running totals. The same typeClick code (10, 11 or 12) flows
 * from loading and filtering into updateStateServing, so the view can mark the active filter.
 */
package vn.lordarel.cashiers.ui.main.fragment.order

import androidx.recyclerview.widget.RecyclerView

import vn.lordarel.cashiers.data.CashiersService
import vn.lordarel.cashiers.data.model.Room
import vn.lordarel.cashiers.data.model.RoomGroup
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView

object OrderContract {
    abstract class Presenter : BasePresenter<View>() {
        abstract fun loadGroups()

        // typeClick: 10 = all rooms, 11 = serving, 12 = empty
        abstract fun loadRooms(
            idGroup: Int = 0,
            isLoadFirst: Boolean,
            isShowProgress: Boolean,
            typeClick: Int = 10
        )

        /**
         * The caller passes in the CashiersService rather than the presenter holding one, and
         * idGroup and isLoadFirst mirror the parameters of loadRooms.
         */
        abstract fun syncData(
            isSyncAll: Boolean,
            service: CashiersService,
            idGroup: Int,
            isLoadFirst: Boolean
        )

        abstract fun repeatLoadRoom()

        abstract fun filterRooms(filter: Int)
        /**
         * Each default typeClick repeats the code from the loadRooms comment, so calling one of
         * these filters with no argument selects its own state.
         */
        abstract fun filterRoomsAll(typeClick: Int = 10)
        abstract fun filterRoomsGreen(typeClick: Int = 11)
        abstract fun filterRoomsWhite(typeClick: Int = 12)
    }

    interface View : MvpView {
        fun displayProgress(isShow: Boolean)
        fun displayProgressDialog(isShow: Boolean)
        fun showGroup(groups: List<RoomGroup>)
        fun showGroupEmpty()
        fun showTable(rooms: List<Any>, searchText: String = "")
        fun showTableEmpty(isLoadFirst: Boolean, isGroupAll: Boolean)
        fun showTableAction(recyclerView: RecyclerView, position: Int, isLoadFirst: Boolean = true)
        fun showTableActionSwipeLeft(recyclerView: RecyclerView)
        fun showTableActionSwipeRight(recyclerView: RecyclerView)
        fun updateTextServing(rooms: List<Any>)
        fun updateUiByResult(isNotResult: Boolean = true)
        fun updateUITimeData()
        fun updateStateServing(typeClick: Int, closeSearch: Boolean = true)
        fun updateAllRoomsTotalMoney(totalDisplay: String)
        fun onClickWhenParentMainActivity(room: Room)
        fun onClickWhenParentTransformActivity(room: Room)
        fun onClickWhenParentSplitActivity(room: Room)
        fun syncMessage(isDone: Boolean = false)
        fun reloadData(position: Int, isLoadFirst: Boolean = true)
    }
}
