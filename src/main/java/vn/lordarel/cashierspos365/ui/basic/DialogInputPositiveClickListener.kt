/*
 * Click handler that passes the dialog's input field text, as the live Editable, to an optional
 * callback, then dismisses the dialog even when no callback is set.
 */
package vn.lordarel.cashierspos365.ui.basic

import android.text.Editable
import android.view.View
import android.widget.EditText

import com.afollestad.materialdialogs.MaterialDialog

import vn.lordarel.cashiers.R

internal class DialogInputPositiveClickListener(private val positiveCallback: ((Editable) -> Unit)?, private val dialog: MaterialDialog) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        positiveCallback?.invoke(
            (dialog.findViewById<EditText>(R.id.edtInput).text)
        )
        dialog.dismiss()
    }
}
