/*
 * Declares what the edit-employee screen and its presenter expect of each other: the presenter
 * sends an edited EmployeeResult to the server and answers through the view's callbacks.
 */
package vn.lordarel.cashiers.ui.employee.fragment.employeeedit

import vn.lordarel.cashiers.data.model.EmployeeResult
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.employee.EmployeeActivity

object EmployeeEditContract {

    interface View : MvpView {

        fun getParent() : EmployeeActivity
        fun goToAuthorityFragment(employeeResult : EmployeeResult)

        fun showMessagePayResultHttp400(errorString : String, fromServer : Boolean)
        /**
         * The presenter calls this only after a successful update, before it shows the success
         * result.
         */
        fun updateFragmentAfterChange()
        fun showProcessDialog(isShow: Boolean)

        fun showUpdateData(isSuccess : Boolean, isTooFast :Boolean)

    }

    abstract class Presenter : BasePresenter<EmployeeEditContract.View>() {
          abstract fun updateAuthorityToServerAfterChange(employeeResult: EmployeeResult)
    }

}
