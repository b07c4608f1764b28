/*
 * Renders RoomGroup entries in a RecyclerView list that mixes item types. isForViewType claims the
 * positions that hold a RoomGroup. onCreateViewHolder inflates a row that carries the click
 * callback, and onBindViewHolder fills in the group name and a localized table count. Tapping a
 * row hands its group to normalClick.
 */
package vn.lordarel.cashiers.ui.grouptable.adapter.delegates

import android.app.Activity
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate

import kotlinx.android.synthetic.main.item_group_table.view.*

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.RoomGroup
import vn.lordarel.cashiers.util.extension.numberFormat

class GroupTableDelegate(private val activity: Activity,
                         private val normalClick: (RoomGroup) -> Unit) : AdapterDelegate<List<Any>>() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = this.mInflater.inflate(R.layout.item_group_table, parent, false)
        return ViewHolder(view, normalClick)
    }

    /**
     * This initializer runs when the delegate is constructed, so the inflater is ready before
     * RecyclerView first calls onCreateViewHolder, even though the property is declared below it.
     */
    private val mInflater = activity.layoutInflater

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is RoomGroup
    }

    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payload: List<Any>) {
        // The cast holds because the delegate manager only binds this delegate at positions where
        // isForViewType returned true.
        val group = items[position] as RoomGroup
        (holder as ViewHolder).binData(group)
    }


    inner class ViewHolder(val view: View,
                           private val normalClick: (RoomGroup) -> Unit) : RecyclerView.ViewHolder(view) {
        fun binData(tableGroup: RoomGroup) {
            view.tvNameGroupTable.text = tableGroup.name
            view.tvQuantityTable.text = "${this@GroupTableDelegate.activity.getString(R.string.so_luong_ban)}: ${numberFormat(tableGroup.countRoom)}"
            itemView.setOnClickListener {
                normalClick(tableGroup)
            }
        }
    }
}
