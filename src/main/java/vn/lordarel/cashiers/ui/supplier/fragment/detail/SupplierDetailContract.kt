/*
 * Pairs the supplier detail screen with its presenter: the presenter runs the network work for
 * deleting, saving and grouping suppliers, and reports back through the view's parent activity or
 * showGroupName.
 */
package vn.lordarel.cashiers.ui.supplier.fragment.detail

import vn.lordarel.cashiers.data.model.GroupMember
import vn.lordarel.cashiers.data.model.SupplierResult
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.supplier.SupplierActivity

object SupplierDetailContract {
    interface View : MvpView {
        fun handlerSupplierBeforeSend()
        fun handlerDoneAction()
        fun displayUITypeAction()
        fun showGroupName(groupName: String)
        fun getParent(): SupplierActivity
    }
    abstract class Presenter: BasePresenter<View>() {
        abstract fun deleteSupplier(supplierResult: SupplierResult, doAction: () -> Unit)
        abstract fun insertOrUpdateSupplier(supplierResult: SupplierResult, doAction: (SupplierResult) -> Unit)
        /**
         * A null supplier loads the groups without ticking any; a non-null one has its current
         * groups preselected.
         */
        abstract fun getSupplierGroupList(supplierResult: SupplierResult?)
        abstract fun addNewSupplierGroup(groupMember: GroupMember, doAction: () -> Unit)

    }
}
