/*
 * Applies a confirmed group choice to the add-employee form: it shows the label, then for the two
 * known indexes sets the admin flag and replaces the label with a string resource.
 */
package vn.lordarel.cashiers.ui.employee.fragment.employeeaddnew

import android.widget.TextView
import vn.lordarel.cashiers.R

internal class EmployeeAddNewGroupSelected(private val fragment: EmployeeAddNewFragment) :
    (Int, String) -> Unit {
    override fun invoke(index: Int, text: String) {
        // Set first so that an index other than 0 or 1 still shows the passed text and leaves
        // isAdmin unchanged.
        fragment.requireView().findViewById<TextView>(R.id.etGroup).text = text
        // Index 0 is the employee group, index 1 the manager group
        when (index) {
            0 -> {
                fragment.employeeResult.isAdmin = false
                fragment.requireView().findViewById<TextView>(R.id.etGroup).text =
                    fragment.resources.getString(R.string.nhan_vien)
            }
            1 -> {
                fragment.employeeResult.isAdmin = true
                fragment.requireView().findViewById<TextView>(R.id.etGroup).text =
                    fragment.resources.getString(R.string.quan_ly)
            }
        }
    }
}
