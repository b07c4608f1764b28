/*
 * Dialog button listener that passes the dialog to an optional negative callback; when the
 * callback is null, pressing the button does nothing.
 */
package vn.lordarel.cashiers.ui.basic

import com.afollestad.materialdialogs.MaterialDialog

internal class BaseActivityShowDialogSingleChoiceNegativeListener(private val negativeCallback: ((MaterialDialog) -> Unit)?) : Function1<MaterialDialog, Unit> {
    override fun invoke(dialog: MaterialDialog) {
        if(negativeCallback != null){
            negativeCallback!!.invoke(dialog)
        }
    }
}
