package vn.lordarel.cashiers.ui.edit.extra.adapter

import android.app.Activity
import javax.inject.Inject
import vn.lordarel.cashiers.data.model.GroupObject
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleAdapter
import vn.lordarel.cashiers.ui.main.adapter.delegates.GroupAdapterDelegate

/** The topping groups as chips over the pages; a tap hands over the group with its place in the list. */
class ExtraGroupAdapter @Inject constructor(private val activity: Activity) : BaseRecycleAdapter() {

    private var mPositionCurrent = 0

    /** Registers the chip delegate; call once per adapter. */
    fun setListener(listener: (GroupObject) -> Unit): ExtraGroupAdapter {
        delegateManager.addDelegate(GroupAdapterDelegate(activity) { group ->
            group.position = list.indexOf(group)
            onItemClick(group.position)
            listener(group)
        })
        return this
    }

    /** Moves the chosen mark to the chip at positionNew. */
    fun onItemClick(positionNew: Int) {
        if (positionNew !in list.indices) return
        (list.getOrNull(mPositionCurrent) as? GroupObject)?.isChooseState = false
        mPositionCurrent = positionNew
        (list[positionNew] as GroupObject).isChooseState = true
        reloadAll(true, positionNew)
    }
}
