/*
 * Positive button listener that passes the index and text last stored in the shared Ref holders to
 * the optional callback, and does nothing when the callback is null.
 */
package vn.lordarel.cashiers.ui.basic

import com.afollestad.materialdialogs.MaterialDialog

import kotlin.jvm.internal.Ref

internal class BaseActivityShowDialogSingleChoicePositiveListener(private val positiveCallback: ((Int, String) -> Unit)?, private val selectedIndex: Ref.IntRef, private val selectedText: Ref.ObjectRef<String>) : Function1<MaterialDialog, Unit> {
    override fun invoke(dialog: MaterialDialog) {
        if(positiveCallback != null){
            positiveCallback!!.invoke(selectedIndex.element, selectedText.element)
        }
    }
}
