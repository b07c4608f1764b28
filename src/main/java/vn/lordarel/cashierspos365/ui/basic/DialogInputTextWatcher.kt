/*
 * Keeps a dialog's apply button enabled only while the watched text is non-blank.
 */
package vn.lordarel.cashierspos365.ui.basic

import android.text.Editable
import android.text.TextWatcher
import android.widget.Button

import com.afollestad.materialdialogs.MaterialDialog

import vn.lordarel.cashiers.R

class DialogInputTextWatcher(private val dialog: MaterialDialog) : TextWatcher {

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Checked on every change: empty or whitespace-only text disables it, e.g. "  " disables
        // and " a" enables.
        dialog.findViewById<Button>(R.id.btnApply).isEnabled = !s.isNullOrBlank()
    }

    override fun afterTextChanged(s: Editable?) {}
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
}
