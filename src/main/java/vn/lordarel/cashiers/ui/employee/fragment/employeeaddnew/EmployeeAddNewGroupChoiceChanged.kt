/*
 * Records each tap in the group choice dialog into shared boxes that the confirm handler reads
 * later, so only the last tap counts.
 */
package vn.lordarel.cashiers.ui.employee.fragment.employeeaddnew

import com.afollestad.materialdialogs.MaterialDialog
import kotlin.jvm.internal.Ref

internal class EmployeeAddNewGroupChoiceChanged(private val selectedIndex: Ref.IntRef, private val selectedText: Ref.ObjectRef<String>) : (MaterialDialog, Int, CharSequence) -> Unit {
    override fun invoke(dialog: MaterialDialog, index: Int, text: CharSequence) {
        selectedIndex.element = index
        selectedText.element = text.toString()
    }


}
