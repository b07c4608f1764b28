/*
 * Dialog button listener that passes the dialog to an optional neutral callback; when the callback
 * is null, pressing the button does nothing.
 */
package vn.lordarel.cashiers.ui.basic

import com.afollestad.materialdialogs.MaterialDialog

internal class BaseActivityShowDialogSingleChoiceNeutralListener(private val neutralCallback: ((MaterialDialog) -> Unit)?) : Function1<MaterialDialog, Unit> {
    override fun invoke(dialog: MaterialDialog) {
        if(neutralCallback != null){
            neutralCallback!!.invoke(dialog)
        }
    }
}
