package vn.lordarel.cashiers.ui.custom.listener

import android.widget.EditText

/**
 * A quantity field: no sign, up to three decimals (weights such as 1.255 kg), at most [maxLength]
 * digits, written with thousands separators; reports the quantity on every change.
 */
class TextWatcherQuantity(
    editText: EditText,
    maxLength: Int,
    private val onQuantityChange: (Double) -> Unit
) : FormattedNumberWatcher(editText, maxLength, 3, allowMinus = false) {

    override fun onNumberChanged(text: String, value: Double) = onQuantityChange(value)
}
