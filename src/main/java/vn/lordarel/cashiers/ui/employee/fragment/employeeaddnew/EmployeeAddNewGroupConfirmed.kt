/*
 * When the dialog is confirmed, passes the last recorded group index and label to the choose
 * callback, reading the same boxes that the choice-changed handler fills.
 */
package vn.lordarel.cashiers.ui.employee.fragment.employeeaddnew

import com.afollestad.materialdialogs.MaterialDialog
import kotlin.jvm.internal.Ref

internal class EmployeeAddNewGroupConfirmed(private val selectedIndex: Ref.IntRef, private val actionChoose: (Int, String) -> Unit, private val selectedText: Ref.ObjectRef<String>) : (MaterialDialog) -> Unit {
    /**
     * The dialog argument is unused, and the boxes must be filled before confirm, or else their
     * starting values are used.
     */
    override fun invoke(it: MaterialDialog) {
        // Only the employee (0) and manager (1) entries are passed on
        when (selectedIndex.element) {
            0 -> {
                actionChoose.invoke(
                    selectedIndex.element,
                    selectedText.element
                )

            }
            1 -> {
                actionChoose.invoke(
                    selectedIndex.element,
                    selectedText.element
                )

            }
        }
    }

}
