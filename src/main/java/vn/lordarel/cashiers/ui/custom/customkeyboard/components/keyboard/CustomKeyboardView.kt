/*
 * Keeps one EditText at a time as the typing target. registerEditText ties a field's focus and
 * clicks to open. open records the field, hides the system keyboard and rebuilds the keys only
 * when the field's type differs from the last type built. Key presses call type or deleteBack,
 * which edit the target's text at its selection. close clears the target and hides the view.
 */
package vn.lordarel.cashiers.ui.custom.customkeyboard.components.keyboard

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout

/**
 * An on-screen keyboard laid out in the view itself, for devices where the system keyboard would
 * cover the sale screen: it shows while a field registered with [registerEditText] has the focus
 * and types into that field.
 */
class CustomKeyboardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    /**
     * Each string is one row, with one key per character; build adds a backspace key to the last
     * row and adds a row with space and OK below the rows.
     */
    enum class KeyboardType(val rows: List<String>) {
        QWERTY(listOf("1234567890", "qwertyuiop", "asdfghjkl", "zxcvbnm"))
    }

    private var target: EditText? = null
    private var shownType: KeyboardType? = null

    init {
        orientation = VERTICAL
        visibility = View.GONE
    }

    fun registerEditText(type: KeyboardType, editText: EditText) {
        editText.showSoftInputOnFocus = false
        editText.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                open(type, editText)
            } else if (target === view) {
                close()
            }
        }
        editText.setOnClickListener { open(type, editText) }
        // A field that already has focus when it is registered gets no focus-change event, so it
        // is opened here.
        if (editText.hasFocus()) open(type, editText)
    }

    private fun open(type: KeyboardType, editText: EditText) {
        target = editText
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(editText.windowToken, 0)
        // Rebuilding is skipped when the same type is shown, so switching between two QWERTY
        // fields keeps the existing keys.
        if (shownType != type) build(type)
        visibility = View.VISIBLE
    }

    private fun close() {
        target = null
        visibility = View.GONE
    }

    private fun build(type: KeyboardType) {
        removeAllViews()
        type.rows.forEachIndexed { index, keys ->
            val row = newRow()
            keys.forEach { key -> row.addView(newKey(key.toString(), 1f) { type(key.toString()) }) }
            if (index == type.rows.lastIndex) row.addView(newKey("⌫", 1.5f) { deleteBack() })
            addView(row)
        }
        val last = newRow()
        last.addView(newKey(" ", 6f) { type(" ") })
        // Clears the target's focus and then closes; close sets target to null and hides the view
        // even if the focus listener has already done so.
        last.addView(newKey("OK", 2f) { target?.clearFocus(); close() })
        addView(last)
        shownType = type
    }

    private fun newRow() = LinearLayout(context).apply {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    private fun newKey(label: String, weight: Float, action: () -> Unit) = Button(context).apply {
        text = label
        isAllCaps = false
        layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT, weight)
        setOnClickListener { action() }
    }

    private fun type(text: String) {
        val editText = target ?: return
        val editable = editText.text ?: return
        // The two ends are sorted and clamped at 0 because selectionStart can be after
        // selectionEnd for a backwards selection, and both are -1 when there is none. For example,
        // a selection dragged from 5 back to 2 is replaced as the range 2..5.
        val start = minOf(editText.selectionStart, editText.selectionEnd).coerceAtLeast(0)
        val end = maxOf(editText.selectionStart, editText.selectionEnd).coerceAtLeast(0)
        editable.replace(start, end, text)
    }

    private fun deleteBack() {
        val editText = target ?: return
        val editable = editText.text ?: return
        val start = minOf(editText.selectionStart, editText.selectionEnd).coerceAtLeast(0)
        val end = maxOf(editText.selectionStart, editText.selectionEnd).coerceAtLeast(0)
        // Removes the selection if there is one; otherwise removes the one character before the
        // cursor, and does nothing at position 0.
        if (start != end) editable.delete(start, end) else if (start > 0) editable.delete(start - 1, start)
    }
}
