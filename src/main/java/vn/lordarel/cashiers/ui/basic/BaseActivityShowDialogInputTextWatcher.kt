/*
 * Text watcher that, when lockEmptySubmit is true, enables the dialog's apply button only while
 * the typed text is non-blank.
 */
package vn.lordarel.cashiers.ui.basic

import android.text.Editable
import android.text.TextWatcher
import android.widget.Button

import com.afollestad.materialdialogs.MaterialDialog

import vn.lordarel.cashiers.R

class BaseActivityShowDialogInputTextWatcher(private val lockEmptySubmit: Boolean, private val dialog: MaterialDialog): TextWatcher {
    override fun afterTextChanged(s: Editable?) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (lockEmptySubmit) {
            val btnApply: Button = dialog.findViewById<Button>(R.id.btnApply)
            // Example: typing "  " disables the button and typing "a" enables it; a missing
            // btnApply view would throw, because the result is typed non-null.
            btnApply.isEnabled = !(s.isNullOrBlank())
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

}
