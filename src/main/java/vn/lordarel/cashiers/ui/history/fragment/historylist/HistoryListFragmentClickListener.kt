/*
 * Forwards a click to the fragment's static handleFilterClick, passing along the clicked view and
 * the two Ref.ObjectRef holders, the button and the image button it was built with, so the handler
 * can read and update that shared state.
 */
package vn.lordarel.cashiers.ui.history.fragment.historylist

import android.view.View
import android.widget.Button
import android.widget.ImageButton
import kotlin.jvm.internal.Ref

class HistoryListFragmentClickListener(val fragment: HistoryListFragment,
                                       val ref: Ref.ObjectRef<*>,
                                       val ref1: Ref.ObjectRef<*>,
                                       val button: Button,
                                       val imageButton: ImageButton): View.OnClickListener{
    // Hands the click with its captured state back to the fragment
    override fun onClick(view: View?) {
        HistoryListFragment.handleFilterClick(fragment, ref, ref1, button, imageButton, view)
    }
}
