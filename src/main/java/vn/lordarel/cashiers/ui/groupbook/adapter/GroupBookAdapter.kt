package vn.lordarel.cashiers.ui.groupbook.adapter

import android.app.Activity
import javax.inject.Inject
import vn.lordarel.cashiers.data.model.Categorie
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleAdapter
import vn.lordarel.cashiers.ui.groupbook.adapter.delegates.GroupBookAdapterDelegate

/** The product groups of the stock book: a tap opens a group, the add icon picks it. */
class GroupBookAdapter @Inject constructor(private val activity: Activity) : BaseRecycleAdapter() {
    /** Registers the row delegate; call once per adapter. */
    fun setListener(seeDetail: (position: Int, Categorie) -> Unit, addToListOrder: (position: Int, Categorie) -> Unit): GroupBookAdapter {
        delegateManager.addDelegate(GroupBookAdapterDelegate(activity, seeDetail, addToListOrder))
        return this
    }
}
