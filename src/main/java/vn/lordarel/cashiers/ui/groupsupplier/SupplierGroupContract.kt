/*
 * Defines the screen's contract: the View moves between the supplier group list and a chosen
 * group's detail and turns a progress dialog on or off, while Presenter ties BasePresenter to that
 * View.
 */
package vn.lordarel.cashiers.ui.groupsupplier

import vn.lordarel.cashiers.data.model.GroupMember
import vn.lordarel.cashiers.ui.basic.ActivityView
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView

object SupplierGroupContract {

    interface View : MvpView, ActivityView {
        fun goToSupplierGroupFragment()
        fun goToSupplierGroupDetail(position: Int, supplierGroup: GroupMember)
        fun showProcessDialog(isShow: Boolean)
    }

    abstract class Presenter : BasePresenter<View>()

}
