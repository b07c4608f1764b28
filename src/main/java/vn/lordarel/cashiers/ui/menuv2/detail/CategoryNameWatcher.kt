/*
 * Enables the dialog's done button only while the watched text is non-blank, and recolours the
 * button to match.
 */
package vn.lordarel.cashiers.ui.menuv2.detail

import android.text.Editable
import android.text.TextWatcher
import android.widget.Button

import com.afollestad.materialdialogs.MaterialDialog

import vn.lordarel.cashiers.R

class CategoryNameWatcher(private val dialog: MaterialDialog) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {
    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        // The button is looked up again on every text change.
        val btnDone = dialog.findViewById<Button>(R.id.btnDone)
        btnDone.apply {
            // Null, empty or whitespace-only text, such as "  ", disables the button. Text such as
            // "a" enables it.
            isEnabled = !(p0 == null || p0.isBlank())
            // The colour is chosen from the isEnabled value set just above, so state and colour
            // stay in step.
            setTextColor(
                if (isEnabled)
                    resources.getColor(R.color.white)
                else
                    resources.getColor(R.color.light_grey)
            )
        }
    }

}
