package vn.lordarel.cashiers.ui.custom.listener

import android.widget.EditText

/**
 * The paper width of a label printer, in whole millimetres: digits only, at most three, with no
 * separators (the settings read it with toInt()); reports the width on every change.
 */
class TextWatcherTempSize(
    editText: EditText,
    private val onSizeChange: (Int) -> Unit
) : FormattedNumberWatcher(editText, MAX_DIGITS, 0, allowMinus = false, grouping = false) {

    companion object {
        private const val MAX_DIGITS = 3
    }

    override fun onNumberChanged(text: String, value: Double) = onSizeChange(value.toInt())
}
