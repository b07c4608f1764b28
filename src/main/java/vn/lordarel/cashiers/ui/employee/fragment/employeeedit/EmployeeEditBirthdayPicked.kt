/*
 * Stores a picked birthday on the edit-employee fragment and shows it formatted on the birthday
 * button, formatting the argument directly rather than the fragment property.
 */
package vn.lordarel.cashiers.ui.employee.fragment.employeeedit

import android.widget.Button
import java.util.Date
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.util.extension.convertToStringDateFormat

internal class EmployeeEditBirthdayPicked(private val fragment: EmployeeEditFragment) : (Date) -> Unit {
    override fun invoke(date: Date) {
        fragment.startDate = date
        fragment.requireView().findViewById<Button>(R.id.etBirthday).text = date.convertToStringDateFormat()
    }
}
