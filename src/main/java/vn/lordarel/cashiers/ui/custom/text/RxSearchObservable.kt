package vn.lordarel.cashiers.ui.custom.text

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import androidx.appcompat.widget.SearchView
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject

/**
 * The text of a search box as a stream: the text it holds now first (so a screen lists everything
 * while the box is empty), then every change. The listener is set at once, on the caller's thread.
 */
object RxSearchObservable {

    @JvmStatic
    fun fromView(searchView: SearchView): Observable<String> {
        val subject = BehaviorSubject.createDefault(searchView.query?.toString() ?: "")
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                subject.onNext(query)
                searchView.clearFocus()
                return true
            }

            override fun onQueryTextChange(newText: String): Boolean {
                subject.onNext(newText)
                return true
            }
        })
        return subject
    }

    @JvmStatic
    fun fromEditText(editText: EditText): Observable<String> {
        val subject = BehaviorSubject.createDefault(editText.text?.toString() ?: "")
        editText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                subject.onNext(s?.toString() ?: "")
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
        return subject
    }
}
