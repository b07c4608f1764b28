/*
 * Wraps a partner-selection action so that it runs with the picked partner first, and the dialog
 * is dismissed afterwards.
 */
package vn.lordarel.cashiers.ui.edit.returnproductedit.fragment.detail

import com.afollestad.materialdialogs.MaterialDialog
import vn.lordarel.cashiers.data.model.Partner

internal class CustomerDialogSelectHandler(private val action: (Partner) -> Unit, private val dialog: MaterialDialog) :
    (Partner) -> Unit {
    override fun invoke(it: Partner) {
        action.invoke(it)
        dialog.dismiss()
    }

}
