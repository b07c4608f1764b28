/*
 * Defines the two sides of the employee list screen. The view shows pages, the empty-result state,
 * progress and the add-employee screen. The presenter offers paged loading, reload and search.
 */
package vn.lordarel.cashiers.ui.employee.fragment.overall

import vn.lordarel.cashiers.data.model.EmployeeResult
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.employee.EmployeeActivity

object EmployeeListContract {
    interface View : MvpView {
        fun showListEmployee(employeeMember: List<EmployeeResult>, isFirst: Boolean)
        fun updateUiByResult(isNotResult: Boolean, isFirst: Boolean)
        fun getParent(): EmployeeActivity
        fun displayProgress(isDisplay: Boolean)
        fun displayRefreshing(isDisplay: Boolean)
        fun goToAddNewEmployee()
    }

    abstract class Presenter : BasePresenter<View>() {
        /**
         * offset is where the requested page starts. isFirst tells the view whether to replace the
         * list with this page or append it.
         */
        abstract fun loadEmployeeList(offset: Int, isFirst: Boolean, keySearch: String)
        abstract fun reloadListEmployee()
        abstract fun searchEmployee()
    }
}
