/*
 * Recycler adapter that shows note strings through one delegate and passes the tapped note's text
 * to a callback supplied by the caller.
 */
package vn.lordarel.cashiers.ui.basic.adapter

import android.app.Activity
import javax.inject.Inject
import vn.lordarel.cashiers.ui.basic.adapter.delegates.QuickNoteAdapterDelegate
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleAdapter

class QuickNoteAdapter @Inject constructor(private val mActivity: Activity) : BaseRecycleAdapter() {


    /**
     * Returns this so the callback can be attached in a chained call after injection.
     */
    fun setAdapter(actionChoose: (String) -> Unit): QuickNoteAdapter {
        delegateManager.addDelegate(
            QuickNoteAdapterDelegate(
                mActivity,
                actionChoose
            )
        )
        return this
    }

}
