/*
 * Pairs the view and presenter interfaces for the add-employee screen: the presenter takes an
 * EmployeeResult to send and date text to check, and answers through the view's dialog, result and
 * error callbacks.
 */
package vn.lordarel.cashiers.ui.employee.fragment.employeeaddnew

import vn.lordarel.cashiers.data.model.EmployeeResult
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.employee.EmployeeActivity

class EmployeeAddNewContract {

    interface View : MvpView {
        fun getParent() : EmployeeActivity
        fun showUpdateData(isSuccess : Boolean, isTooFast : Boolean)
        fun showMessagePayResultHttp400(errorString : String, fromServer : Boolean)
        fun checkBirthday(): Boolean
        fun showProcessDialog(isShow: Boolean)
    }

    abstract class Presenter : BasePresenter<View>() {
        abstract fun addNewEmployee(employeeResult : EmployeeResult)
        abstract fun isValidFormat(format: String, value: String): Boolean
    }

}
