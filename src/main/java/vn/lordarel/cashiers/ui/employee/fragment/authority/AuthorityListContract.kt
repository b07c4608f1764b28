/*
 * Declares the two sides of the authority-list screen: the presenter loads or uploads an
 * employee's authority items for a branch, and the view shows progress, refresh state, the loaded
 * list and the upload outcome.
 */
package vn.lordarel.cashiers.ui.employee.fragment.authority

import vn.lordarel.cashiers.data.model.AuthorityItem
import vn.lordarel.cashiers.data.model.EmployeeResult
import vn.lordarel.cashiers.ui.basic.BasePresenter
import vn.lordarel.cashiers.ui.basic.MvpView
import vn.lordarel.cashiers.ui.employee.EmployeeActivity

object AuthorityListContract {

    abstract class Presenter : BasePresenter<View>() {
        abstract fun loadAuthorityList(employeeResult: EmployeeResult, branchId: Int)
        /**
         * Sends the edited items for the given employee and branch; the view reports the outcome
         * through showUpdateData.
         */
        abstract fun uploadAuthorityItem(employeeResult: EmployeeResult, authorityItems: List<AuthorityItem>, branchId: Int)

    }

    interface View : MvpView {
        fun getParent(): EmployeeActivity
        fun displayProgress(isDisplay: Boolean)
        /**
         * The fragment's implementation treats this flag as "no result" and shows the empty-state
         * image when it is true.
         */
        fun updateUiByResult(isFirst: Boolean)
        fun showListAuthority(item: ArrayList<AuthorityItem>)
        fun displayRefreshing(isDisplay: Boolean)
        fun showUpdateData(isSuccess: Boolean, isTooFast: Boolean)
        fun updateFragmentAfterChange()
    }
}
