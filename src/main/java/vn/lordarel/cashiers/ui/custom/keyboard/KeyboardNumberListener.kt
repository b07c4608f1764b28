package vn.lordarel.cashiers.ui.custom.keyboard

import android.inputmethodservice.Keyboard
import android.inputmethodservice.KeyboardView
import android.widget.EditText

/**
 * Types the keys of an on-screen number pad (a KeyboardView) into [editText] at its cursor: a
 * key's code is the character it types; delete takes away the character before the cursor, or the
 * selection.
 */
@Suppress("DEPRECATION")
class KeyboardNumberListener(private val editText: EditText) : KeyboardView.OnKeyboardActionListener {

    override fun onKey(primaryCode: Int, keyCodes: IntArray?) {
        val text = editText.text ?: return
        val start = editText.selectionStart.coerceAtLeast(0)
        val end = editText.selectionEnd.coerceAtLeast(0)
        when {
            primaryCode == Keyboard.KEYCODE_DELETE -> {
                if (start != end) {
                    text.delete(minOf(start, end), maxOf(start, end))
                } else if (start > 0) {
                    text.delete(start - 1, start)
                }
            }
            primaryCode > 0 -> text.replace(minOf(start, end), maxOf(start, end), primaryCode.toChar().toString())
        }
    }

    override fun onText(text: CharSequence?) {
        if (text == null) return
        val start = editText.selectionStart.coerceAtLeast(0)
        val end = editText.selectionEnd.coerceAtLeast(0)
        editText.text?.replace(minOf(start, end), maxOf(start, end), text)
    }

    override fun onPress(primaryCode: Int) {}

    override fun onRelease(primaryCode: Int) {}

    override fun swipeLeft() {}

    override fun swipeRight() {}

    override fun swipeDown() {}

    override fun swipeUp() {}
}
