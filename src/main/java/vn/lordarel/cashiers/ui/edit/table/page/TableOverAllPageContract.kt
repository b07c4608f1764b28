/*
 * Declares the view side of the MVP contract for the table overview page, which reaches its data
 * through the parent activity and its presenter.
 */
package vn.lordarel.cashiers.ui.edit.table.page

import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.edit.table.TableActivity
import vn.lordarel.cashiers.ui.edit.table.TablePresenter

object TableOverAllPageContract {


    interface View : MvpView {

        fun getParent() : TableActivity

        fun getParentPresenter() : TablePresenter

        fun initRecyclerTableOverall()

        fun showListRoomData(rooms: List<Any>)

        fun displayStateEmptyList(isEmpty: Boolean)
    }

}
