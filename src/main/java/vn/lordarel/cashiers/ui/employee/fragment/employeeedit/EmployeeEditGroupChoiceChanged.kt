/*
 * Works like the add form's handler: each dialog tap overwrites the shared index and label boxes,
 * so the edit confirm handler sees only the last tap.
 */
package vn.lordarel.cashiers.ui.employee.fragment.employeeedit

import com.afollestad.materialdialogs.MaterialDialog
import kotlin.jvm.internal.Ref

internal class EmployeeEditGroupChoiceChanged(private val selectedIndex: Ref.IntRef, private val selectedText: Ref.ObjectRef<String>) : (MaterialDialog, Int, CharSequence) -> Unit {
    override fun invoke(dialog: MaterialDialog, index: Int, text: CharSequence) {
        selectedIndex.element = index
        selectedText.element = text.toString()
    }


}
