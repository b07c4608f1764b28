/*
 * Drives a TextWatcherDecimal on a Robolectric EditText by inserting characters at the cursor, as
 * a keyboard would, and checks both the formatted text and the Double values the watcher hands to
 * its callback. The steps run in order, and each one types into the text the step before left
 * behind.
 */
package vn.lordarel.cashiers.ui.custom.listener

import android.app.Activity
import android.app.Application
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TextWatcherDecimalTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * Inserts at selectionEnd rather than calling setText, so each keystroke reaches the watcher
     * as one insertion, and the cursor the watcher leaves decides where the next character goes.
     */
    private fun EditText.type(text: String) {
        this.text.insert(selectionEnd, text)
    }

    @Test
    fun typedAmountIsWrittenWithThousandsSeparatorsAndReported() {
        val field = EditText(activity)
        val values = mutableListOf<Double>()
        // The 8 is the digit limit used below: 1234567 and the 5 after the point make eight
        // digits, so the 1 typed next would be a ninth.
        field.addTextChangedListener(TextWatcherDecimal(field, 8) { values += it })

        "1234567".forEach { field.type(it.toString()) }
        assertEquals("1,234,567", field.text.toString())
        assertEquals(1234567.0, values.last(), 0.0)
        // The cursor has to sit at the end after the separators are put in, or the following type
        // calls would insert inside the number.
        assertEquals(field.text.length, field.selectionEnd)

        field.type(".5")
        assertEquals("1,234,567.5", field.text.toString())
        assertEquals(1234567.5, values.last(), 0.0)

        // A ninth digit is over the limit of 8 and is undone; letters are dropped.
        field.type("1")
        field.type("x")
        assertEquals("1,234,567.5", field.text.toString())

        // setText empties the field in one step; typing 0 and then 05 reads 005, which is expected
        // to come out as 5.
        field.setText("")
        field.type("0")
        field.type("05")
        assertEquals("5", field.text.toString())
        assertEquals(5.0, values.last(), 0.0)
    }
}
