/*
 * Applies a confirmed group choice to the edit-employee form: it shows the passed label, calls the
 * fragment's setDefault with the index, then for 0 or 1 sets the admin flag and a resource label.
 */
package vn.lordarel.cashiers.ui.employee.fragment.employeeedit

import android.widget.TextView
import vn.lordarel.cashiers.R

internal class EmployeeEditGroupSelected(private val fragment: EmployeeEditFragment) : (Int, String) -> Unit {
    override fun invoke(index: Int, text: String) {
        fragment.requireView().findViewById<TextView>(R.id.etGroup).text = text
        // Runs before isAdmin changes, and for every index, not only 0 and 1.
        fragment.setDefault(index)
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
