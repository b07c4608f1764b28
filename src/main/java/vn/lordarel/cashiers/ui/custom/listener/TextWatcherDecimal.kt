package vn.lordarel.cashiers.ui.custom.listener

import android.widget.EditText

/**
 * An amount field (money, a count, a rate): keeps it written with thousands separators and up to
 * two decimals, at most [decimalLimit] digits, and reports its value on every change.
 */
class TextWatcherDecimal(
    editText: EditText,
    decimalLimit: Int,
    private val onValueChange: (Double) -> Unit
) : FormattedNumberWatcher(editText, decimalLimit, 2, allowMinus = true) {

    override fun onNumberChanged(text: String, value: Double) = onValueChange(value)
}
