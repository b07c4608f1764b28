/*
 * Selection callback that stores the picked index and its text, as a String, into mutable refs so
 * whoever holds the same refs sees the latest choice.
 */
package vn.lordarel.cashierspos365.ui.basic

import com.afollestad.materialdialogs.MaterialDialog

import kotlin.jvm.internal.Ref

internal class SingleChoiceSelectionListener(
    private val index: Ref.IntRef,
    private val text: Ref.ObjectRef<String>

) : (MaterialDialog, Int, CharSequence) -> Unit {

    override fun invoke(materialDialog: MaterialDialog, _index: Int, _text: CharSequence) {
        index.element = _index
        text.element = _text.toString()
    }

}
