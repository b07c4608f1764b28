/*
 * Adapter for GroupObject rows that keeps one item marked as chosen. mPositionCurrent holds the
 * index whose isChooseState is true, and onItemClick moves that mark and redraws the list. When
 * the chosen item is set somewhere else, setCurrentPosition has to keep the index in step.
 */
package vn.lordarel.cashiers.ui.main.adapter

import android.app.Activity
import javax.inject.Inject
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.GroupObject
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleAdapter
import vn.lordarel.cashiers.ui.main.adapter.delegates.GroupAdapterDelegateV2

class GroupAdapterV2 @Inject constructor(private val activity: Activity) : BaseRecycleAdapter() {

    private var mPositionCurrent: Int = 0

    @Inject
    lateinit var preferencesHelper: PreferencesHelper

    fun setListener(listener: (GroupObject) -> Unit): GroupAdapterV2 {
        delegateManager.addDelegate(GroupAdapterDelegateV2(activity,preferencesHelper, listener))
        return this
    }

    /**
     * An empty list yields a new GroupObject, and a single item is returned without touching any
     * flags. For example, with 0 chosen, tapping 2 sets item 0 false and item 2 true, stores 2,
     * then reloads. An out-of-range positionNew throws on list access.
     */
    fun onItemClick(positionNew: Int): GroupObject {
        return when {
            list.size == 0 -> GroupObject()
            list.size == 1 -> {
                list[0] as GroupObject
            }
            else -> {
                (list[mPositionCurrent] as GroupObject).isChooseState = false
                mPositionCurrent = positionNew
                (list[positionNew] as GroupObject).isChooseState = true
                reloadAll(true, mPositionCurrent)
                (list[positionNew] as GroupObject)
            }
        }
    }

    /**
     * This must match the item whose flag is true, because the next onItemClick clears the flag at
     * this index.
     */
    fun setCurrentPosition(value: Int) {
        this.mPositionCurrent = value
    }

}
