/*
 * Shows RoomGroup section headers in a mixed list, with the group name and a room count followed
 * by a string resource label. The footer frame's visibility depends on the row's position rather
 * than on the item, so onBindViewHolder sets it before handing the item to binGroup. The holder is
 * a plain nested class that receives the activity in its constructor. No click handling is
 * attached to these rows.
 */
package vn.lordarel.cashiers.ui.main.adapter.delegates

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.RoomGroup

class GroupHeaderAdapterDelegate(val activity: Activity) : AdapterDelegate<List<Any>>() {

    private val mInflater: LayoutInflater = activity.layoutInflater

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = mInflater.inflate(R.layout.item_group_header, parent, false)
        return ViewHolder(view, activity)
    }

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        // Only RoomGroup items are claimed, so GroupObject rows in the same list go to the other
        // delegates.
        return items[position] is RoomGroup
    }

    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {

        val headerItem = items[position] as RoomGroup
        val view = (holder as ViewHolder)
        // Hidden only for the header at position 0 and shown for every later one; it is set on
        // each bind because holders move between positions.
        view.view.findViewById<FrameLayout>(R.id.footerView).visibility = if (position == 0) View.GONE else View.VISIBLE
        view.binGroup(headerItem)
    }

    /**
     * Not inner, so the activity is passed in to look up the label string.
     */
    class ViewHolder(val view: View, val activity: Activity) : RecyclerView.ViewHolder(view) {

        private val nameGroupView = view.findViewById<TextView>(R.id.tvNameGroup)
        private val countView = view.findViewById<TextView>(R.id.tvCountView)

        fun binGroup(groupObject: RoomGroup) {
            nameGroupView.text = groupObject.name
            // Single-digit non-zero counts are padded with a leading zero
            val countRoom = (if (groupObject.countRoom != 0 && groupObject.countRoom <= 9) "0${groupObject.countRoom}" else groupObject.countRoom.toString()) + " " + activity.resources.getString(R.string.con_trong)
            // Worked cases: a count of 3 gives "03" plus the label, 0 gives "0" plus the label,
            // and 12 gives "12" plus the label.
            countView.text = countRoom
        }
    }
}
