/*
 * Defines the employee detail screen's contract. The view navigates to authority or edit screens,
 * toggles a progress dialog and shows update results. The presenter locks or unlocks an employee,
 * and can force an employee's account out by id.
 */
package vn.lordarel.cashiers.ui.employee.fragment.detail

import vn.lordarel.cashiers.data.model.EmployeeResult
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.employee.EmployeeActivity

object EmployeeDetailContract {

    interface View : MvpView {
        fun goToAuthorityFragment(employeeResult : EmployeeResult)
        fun goToEmployeeEditFragment(employeeResult: EmployeeResult)
        val parent: EmployeeActivity
        fun showUpdateData(isSuccess : Boolean,isLockType: Boolean)
        fun showProcessDialog(isShow :Boolean)
        fun updateFragmentAfterChange()
    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun lockEmployee(employeeResult : EmployeeResult)
        abstract fun kickOutAccoutEmployee(id : Int)
    }
}
