/*
 * Each edit is handled after it happens. afterTextChanged parses the whole text with Number.parse,
 * which keeps only the accepted characters, and then either reformats the text or puts back the
 * text saved in beforeTextChanged. The cursor is placed by counting the accepted characters that
 * were before it and finding the same count in the new text. selfChange keeps the watcher's own
 * replacement from being handled again.
 */
package vn.lordarel.cashiers.ui.custom.listener

import android.text.Editable
import android.text.Selection
import android.text.TextWatcher
import android.widget.EditText

/**
 * Keeps a number field written the way the app shows numbers: "," between thousands and "."
 * before the decimals (1234567.5 is shown "1,234,567.5"), as the user types. Anything else typed
 * is dropped; a keystroke that would make more than [maxDigits] digits or more than [maxDecimals]
 * decimals is undone. After each change [onNumberChanged] gets the text and its value.
 */
abstract class FormattedNumberWatcher(
    private val editText: EditText,
    private val maxDigits: Int,
    private val maxDecimals: Int,
    private val allowMinus: Boolean,
    private val grouping: Boolean = true
) : TextWatcher {

    private var textBefore = ""
    private var cursorBefore = 0
    private var selfChange = false

    protected abstract fun onNumberChanged(text: String, value: Double)

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        if (selfChange) return
        textBefore = s?.toString() ?: ""
        cursorBefore = start
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (selfChange || s == null) return
        val typed = s.toString()
        val number = Number.parse(typed, allowMinus, maxDecimals > 0)
        val formatted: String
        val cursor: Int
        // For example, with maxDigits 15, typing a 16th digit makes digits 16, so the text saved
        // before the keystroke comes back and the cursor returns to where the change started.
        if (number.digits > maxDigits || number.decimals.length > maxDecimals) {
            formatted = textBefore
            cursor = cursorBefore
        } else {
            formatted = number.format(grouping)
            val end = Selection.getSelectionEnd(s).let { if (it < 0) typed.length else it }
            // Counts the accepted characters before the cursor in the typed text. For "12345" with
            // the cursor at its end, that count is 5; the 5th digit of "12,345" is at index 5, so
            // the cursor goes to 6.
            cursor = positionAfterKept(formatted, Number.parse(typed.substring(0, end), allowMinus, maxDecimals > 0).kept)
        }
        if (formatted != typed) {
            selfChange = true
            s.replace(0, s.length, formatted)
            selfChange = false
            if (editText.text === s) editText.setSelection(cursor.coerceIn(0, s.length))
        }
        // Parses the final text again so that the reported value matches what is shown, whether
        // the text was reformatted, restored or left as typed.
        onNumberChanged(s.toString(), Number.parse(s.toString(), allowMinus, maxDecimals > 0).value())
    }

    /** The place in [text] that follows its first [kept] digits, point or sign. */
    private fun positionAfterKept(text: String, kept: Int): Int {
        if (kept <= 0) return 0
        var seen = 0
        text.forEachIndexed { index, c ->
            if (c.isDigit() || c == '.' || c == '-') {
                seen++
                if (seen == kept) return index + 1
            }
        }
        return text.length
    }

    private class Number(val negative: Boolean, val whole: String, val hasPoint: Boolean, val decimals: String, val kept: Int) {

        /**
         * Leading zeros of the whole part do not count toward maxDigits, but decimals always do;
         * for example, "007.50" counts 3.
         */
        val digits: Int get() = whole.trimStart('0').length + decimals.length

        fun format(grouping: Boolean): String {
            // A lone "-" or empty text stays as it is so the user can keep typing, and a point
            // with no whole digits gets a 0 in front, so ".5" becomes "0.5".
            if (whole.isEmpty() && !hasPoint) return if (negative) "-" else ""
            val wholeDigits = whole.trimStart('0').ifEmpty { "0" }
            // Groups from the right: "1234567" reversed is "7654321", which chunks into "765",
            // "432" and "1"; joining with commas and reversing gives "1,234,567".
            val shown = if (grouping) wholeDigits.reversed().chunked(3).joinToString(",").reversed() else wholeDigits
            return (if (negative) "-" else "") + shown + (if (hasPoint) ".$decimals" else "")
        }

        fun value(): Double {
            // Text with no digits, such as "-" or ".", is worth 0.0.
            if (whole.isEmpty() && decimals.isEmpty()) return 0.0
            val number = "${whole.ifEmpty { "0" }}.${decimals.ifEmpty { "0" }}".toDouble()
            return if (negative) -number else number
        }

        companion object {
            fun parse(text: String, allowMinus: Boolean, allowPoint: Boolean): Number {
                var negative = false
                val whole = StringBuilder()
                val decimals = StringBuilder()
                var hasPoint = false
                var kept = 0
                for (c in text) {
                    when {
                        // A minus counts only as the first accepted character, and only one point
                        // is taken. Any other character, commas included, is skipped and not
                        // counted in kept.
                        c == '-' && allowMinus && kept == 0 -> negative = true
                        c == '.' && allowPoint && !hasPoint -> hasPoint = true
                        c.isDigit() -> (if (hasPoint) decimals else whole).append(c)
                        else -> continue
                    }
                    kept++
                }
                return Number(negative, whole.toString(), hasPoint, decimals.toString(), kept)
            }
        }
    }
}
