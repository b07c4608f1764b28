package vn.lordarel.cashiers.ui.notebookV2.adapter

import android.app.Activity
import javax.inject.Inject
import vn.lordarel.cashiers.data.model.NoteBookResult
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleAdapter
import vn.lordarel.cashiers.ui.notebookV2.adapter.delegates.NoteBookAdapterDelegate

/**
 * The notebooks: a tap opens one, the add button puts its lines on the table's order.
 */
class NoteBookAdapter @Inject constructor(private val mActivity: Activity) : BaseRecycleAdapter() {

    fun setListener(seeDetail: (Int, NoteBookResult) -> Unit,
                    addToListOrder: (Int, NoteBookResult) -> Unit): NoteBookAdapter {
        delegateManager.addDelegate(NoteBookAdapterDelegate(mActivity, seeDetail, addToListOrder))
        return this
    }
}
