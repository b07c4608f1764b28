/*
 * Text watcher that shows the current character count out of 1000 in a label, so 42 characters
 * shows "42/1000"; it does not limit the length itself.
 */
package vn.lordarel.cashiers.ui.basic

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

class BaseActivityShowDialogQuickNoteLengthWatcher(private val tvValidate: TextView): TextWatcher {
    override fun afterTextChanged(s: Editable) {

    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        tvValidate.text = "${s.length}/1000"
    }

}
