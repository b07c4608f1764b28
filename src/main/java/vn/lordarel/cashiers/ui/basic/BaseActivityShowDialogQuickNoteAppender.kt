/*
 * Appends a quick note to the note field and uses a comma to separate it from any existing text.
 */
package vn.lordarel.cashiers.ui.basic

import android.widget.MultiAutoCompleteTextView
import android.widget.TextView

internal class BaseActivityShowDialogQuickNoteAppender(private val quickNoteView: MultiAutoCompleteTextView) : Function1<String, Unit> {
    override fun invoke(note: String) {
        // Example: an empty field plus "no ice" gives "no ice"; adding "hot" next gives "no ice,
        // hot".
        if(quickNoteView.getText().length == 0){
            quickNoteView?.setText(note,  TextView.BufferType.EDITABLE)
        }else{
            quickNoteView?.setText("${quickNoteView?.getText()}, ${note}",  TextView.BufferType.EDITABLE)
        }
    }
}
