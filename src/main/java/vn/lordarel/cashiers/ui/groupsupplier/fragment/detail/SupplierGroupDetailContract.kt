/*
 * Defines the MVP contract for the supplier group detail screen. The View shows a group's member
 * suppliers, updates its UI from a total, handles the done action and exposes its
 * SupplierGroupActivity. The Presenter is tied to that View through BasePresenter, loads members
 * by offset, and updates or deletes a group.
 */
package vn.lordarel.cashiers.ui.groupsupplier.fragment.detail

import vn.lordarel.cashiers.data.model.GroupMember
import vn.lordarel.cashiers.data.model.SupplierResult
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.groupsupplier.SupplierGroupActivity

object SupplierGroupDetailContract {
    interface View : MvpView {
        fun setActionBarByUIType()
        fun showListMemberSupplierGroup(listSupplier: List<SupplierResult>)
        fun updateUiByResult(total: Int)
        fun handleDoneAction()
        val parent: SupplierGroupActivity
    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun getListMemberOfSupplierGroup(
            groupId: Int?,
            type: Int,
            offset: Int,
            isFirst: Boolean
        )

        /**
         * The implementation decides when the action callback runs.
         */
        abstract fun updateSupplierGroup(groupMember: GroupMember, action: () -> Unit)

        abstract fun deleteSupplierGroup(groupMember: GroupMember, action: () -> Unit)
    }
}
