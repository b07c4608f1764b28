/*
 * Stores a picked birthday on the add-employee fragment and shows it, formatted, on the birthday
 * button.
 */
package vn.lordarel.cashiers.ui.employee.fragment.employeeaddnew

import android.widget.Button
import java.util.Date
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.util.extension.convertToStringDateFormat

internal class EmployeeAddNewBirthdayPicked(private val fragment: EmployeeAddNewFragment) :
    (Date) -> Unit {
    override fun invoke(date: Date) {
        fragment.startDate = date
        // requireView needs an attached view, and the safe call reads back the nullable property
        // that was just assigned.
        fragment.requireView().findViewById<Button>(R.id.etBirthday).text =
            fragment.startDate?.convertToStringDateFormat()
    }
}
