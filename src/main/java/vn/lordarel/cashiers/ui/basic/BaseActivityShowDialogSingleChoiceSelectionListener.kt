/*
 * Selection listener that records the chosen index and its text in shared Ref holders, so that a
 * later confirm step can read the latest selection.
 */
package vn.lordarel.cashiers.ui.basic

import com.afollestad.materialdialogs.MaterialDialog

import kotlin.jvm.internal.Ref

internal class BaseActivityShowDialogSingleChoiceSelectionListener(private val selectedIndex: Ref.IntRef, private val selectedText: Ref.ObjectRef<String>) : Function3<MaterialDialog, Int, CharSequence, Unit> {
    override fun invoke(dialog: MaterialDialog, index: Int, text: CharSequence) {
        selectedIndex.element = index
        selectedText.element = text.toString()
    }
}
