/*
 * Gives the employee-list adapter its row handling only when listener is called. listener
 * registers one EmployeeListAdapterDelegates built from the activity and the click callback, then
 * returns the same adapter so the call can be chained.
 */
package vn.lordarel.cashiers.ui.employee.adapter

import android.app.Activity
import javax.inject.Inject
import vn.lordarel.cashiers.data.model.EmployeeResult
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleAdapter
import vn.lordarel.cashiers.ui.employee.adapter.delegates.EmployeeListAdapterDelegates

/** The shop's employees; itemClick opens the one tapped. */
class EmployeeListAdapter @Inject constructor(private val activity: Activity) : BaseRecycleAdapter() {
    fun listener(itemClick: (employee: EmployeeResult) -> Unit): EmployeeListAdapter {
        delegateManager.addDelegate(EmployeeListAdapterDelegates(activity, itemClick))
        return this
    }
}
