/*
 * Declares the employee screen's contract: the view can navigate to the employee list or to one
 * employee's detail.
 */
package vn.lordarel.cashiers.ui.employee

import vn.lordarel.cashiers.data.model.EmployeeResult
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView

object EmployeeContract {

    interface View : MvpView {

        fun goToEmployeeListFragment()

        fun goToEmployeeDetailFragment(employeeResult: EmployeeResult)

    }

    abstract class Presenter : BasePresenter<View>() {
    }
}
