/*
 * Shows rooms in a grid with full-width group headers and remembers the last tapped room.
 * setListener must run first: it registers the header delegate and then the room delegate.
 * setSearchText reaches the room delegate as view type 1, which depends on that order.
 * resetStatePositionCurrent recomputes the remembered room's state from DataManager's event map
 * and moves the cursor back to 0.
 */
package vn.lordarel.cashiers.ui.main.adapter

import android.app.Activity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import javax.inject.Inject
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.model.Room
import vn.lordarel.cashiers.data.model.RoomGroup
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleAdapter
import vn.lordarel.cashiers.ui.custom.recycle.RecycleContract
import vn.lordarel.cashiers.ui.main.adapter.delegates.GroupHeaderAdapterDelegate
import vn.lordarel.cashiers.ui.main.adapter.delegates.TableAdapterDelegate

class TableAdapter @Inject constructor(private val activity: Activity) : BaseRecycleAdapter(), RecycleContract.GridLayout {


    fun setListener(spaceItem: Int, listener: (Room) -> Unit): TableAdapter {
        delegateManager.addDelegate(GroupHeaderAdapterDelegate(activity))
        delegateManager.addDelegate(TableAdapterDelegate(activity, spaceItem) { room ->
            updateItem(mPositionCurrent)
            mPositionCurrent = room.indexPosition
            listener(room)

        })
        return this
    }

    private var mPositionCurrent: Int = 0
    override fun handlerSpanCount(recyclerView: RecyclerView, spanCount: Int) {
        val layoutManager = recyclerView.layoutManager as GridLayoutManager
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // For example, with spanCount 4 a RoomGroup fills all 4 columns and each room
                // takes one.
                return when (list[position]) {
                    is RoomGroup -> spanCount
                    else -> 1
                }
            }
        }
    }


    fun setSearchText(searchText: String) {

        val tableAdapterDelegate = delegateManager.getDelegateForViewType(1)
        (tableAdapterDelegate as TableAdapterDelegate).searchText = searchText
    }

    fun resetStatePositionCurrent(mDataManager: DataManager) {
        val it = list[mPositionCurrent]
        // Only a Room is recomputed; if the index points at a header, nothing changes, including
        // mPositionCurrent.
        if (it is Room) {
            // number of events with order details, or 170 when the room has no events
            it.state = mDataManager.getCurrentMapServerEvent().get(it.id)?.values?.count { it.jsonContent.orderDetails.isNotEmpty() } ?: 170
            updateItem(mPositionCurrent)
            mPositionCurrent = 0
        }
    }

}
