package vn.lordarel.cashiers.ui.custom.listener

import android.widget.EditText

/**
 * Keeps a number field written with thousands separators (up to two decimals) and hands the
 * written text to [onTextChange] on every change; the screens read it back with
 * convertTextDecimalToDouble.
 */
class NumberTextWatcher(
    editText: EditText,
    private val onTextChange: (String) -> Unit
) : FormattedNumberWatcher(editText, MAX_DIGITS, 2, allowMinus = true) {

    companion object {
        /** A double keeps 15 significant digits exactly. */
        private const val MAX_DIGITS = 15
    }

    override fun onNumberChanged(text: String, value: Double) = onTextChange(text)
}
