/*
 * Lists one notebook's lines through a single delegate built with the activity. That delegate is
 * added only when setListener is called.
 */
package vn.lordarel.cashiers.ui.notebookV2.adapter

import android.app.Activity
import javax.inject.Inject
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleAdapter
import vn.lordarel.cashiers.ui.notebookV2.adapter.delegates.NoteBookDetailAdapterDelegate

/**
 * The lines of one notebook.
 */
class NoteBookDetailAdapter @Inject constructor(private val mActivity: Activity) : BaseRecycleAdapter() {

    /**
     * Each call adds one more delegate to the same manager. It returns the adapter so the call can
     * be chained.
     */
    fun setListener(): NoteBookDetailAdapter {
        delegateManager.addDelegate(NoteBookDetailAdapterDelegate(mActivity))
        return this
    }
}
