/*
 * Watches the group-name input of a dialog and enables its Done button only while the text holds a
 * non-blank character, greying the button out otherwise.
 */
package vn.lordarel.cashiers.ui.partner.fragment.detail

import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import com.afollestad.materialdialogs.MaterialDialog
import vn.lordarel.cashiers.R

class GroupNameTextWatcher(private val dialog: MaterialDialog): TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        dialog.findViewById<Button>(R.id.btnDone).apply {
            // Null, empty or whitespace-only text disables it; for example, "  " gives false.
            isEnabled = text.isNullOrBlank().not()
            setTextColor(resources.getColor(if (this.isEnabled) R.color.white else R.color.light_grey))
        }
    }

    override fun afterTextChanged(s: Editable?) { }
}
