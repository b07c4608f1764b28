/*
 * Shows Room items in a mixed-type RecyclerView list as a numbered table cell with its name, and
 * sends tap and long-press to separate callbacks. Each bind reattaches both listeners, which pass
 * the room bound last.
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
import vn.lordarel.cashiers.data.model.Room
import vn.lordarel.cashiers.util.extension.formatPriceTimeDescription

class TableOverallDelegate(private val mActivity: Activity, private val normalClick: (Int, Room) -> Unit, private val longClick: (Int, Room) -> Unit): AdapterDelegate<List<Any>>() {

    private val mInflater: LayoutInflater = mActivity.layoutInflater

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view: View = mInflater.inflate(R.layout.item_table_overall, parent, false)
        return ViewHolder(view)
    }

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is Room
    }

    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        (holder as ViewHolder).bin(items[position] as Room)
    }

    inner class ViewHolder(val view: View): RecyclerView.ViewHolder(view) {

        fun bin(room: Room) {
            view.setOnClickListener {
                // adapterPosition is read when the click happens rather than at bind time, so it
                // is -1 (NO_POSITION) if the row is being removed.
                normalClick.invoke(adapterPosition, room)
            }

            view.setOnLongClickListener {
                longClick.invoke(adapterPosition, room)
                // Returning true consumes the long press, so no normal click follows it.
                true
            }

            // Positions 1 to 9 get a leading zero, so 4 shows as "04". Any other value, including
            // 0 and 10 upward, goes through formatPriceTimeDescription.
            view.findViewById<TextView>(R.id.tvPosition).text = if (room.position in 1..9) "0${room.position}" else formatPriceTimeDescription(room.position)

            view.findViewById<TextView>(R.id.tvTableName).text = room.name
        }


    }

}
