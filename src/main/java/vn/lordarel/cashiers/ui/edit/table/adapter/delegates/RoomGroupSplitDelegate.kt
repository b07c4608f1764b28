/*
 * Shows RoomGroupSplit items in a mixed-type RecyclerView list as a group name plus a table count.
 * The delegate claims only RoomGroupSplit positions. Each bind writes the name, then the room
 * count padded to two digits and followed by the R.string.ban label.
 */
package vn.lordarel.cashiers.ui.edit.table.adapter.delegates

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.RoomGroupSplit

class RoomGroupSplitDelegate(val activity: Activity): AdapterDelegate<List<Any>>() {

    private val mInflater: LayoutInflater = activity.layoutInflater

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = mInflater.inflate(R.layout.item_room_group_split, parent, false)
        return ViewHolder(view)
    }

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is RoomGroupSplit
    }

    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        (holder as ViewHolder).binData(items[position] as RoomGroupSplit)
    }

    inner class ViewHolder(val view: View): RecyclerView.ViewHolder(view) {

        /**
         * Both views are selected once per holder, and binding only changes their text, so the
         * selected state is never reset.
         */
        init {
            view.findViewById<TextView>(R.id.tvRoomGroupName).isSelected = true
            view.findViewById<TextView>(R.id.tvCountView).isSelected = true
        }

        /**
         * Each call looks the views up again with findViewById instead of caching them.
         */
        fun binData(paymentData: RoomGroupSplit) {
            view.findViewById<TextView>(R.id.tvRoomGroupName).text = paymentData.name
            // Counts below 10 get a leading zero, so a roomSize of 7 gives "07" and 12 gives "12",
            // each followed by a space and the label. A negative count such as -3 also gets the
            // zero, giving "0-3".
            view.findViewById<TextView>(R.id.tvCountView).text = "${if (paymentData.roomSize < 10) "0" else ""}${paymentData.roomSize} ${activity.resources.getString(R.string.ban)}"
        }


    }

}
