/*
 * Shows GroupServeHistory entries in a delegate-driven RecyclerView. It uses its own
 * item_group_serve_history layout instead of the item_group_order row shared by the other group
 * delegates. isForViewType routes matching items here, onCreateViewHolder inflates the row, and
 * onBindViewHolder hands the item to the ViewHolder. The holder fills in a date-time, a display
 * name from getNameDisplay and the room name.
 */
package vn.lordarel.cashiers.ui.custom.groupdelegates

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.GroupServeHistory
import vn.lordarel.cashiers.util.extension.convertToStringDateTime

class GroupServeHistoryDelegate(val activity: Activity) : AdapterDelegate<List<Any>>() {
    private val mInflater: LayoutInflater = activity.layoutInflater

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is GroupServeHistory
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // The inflated layout must contain tvTimeView, tvNameEmployee and tvRoomName, since both
        // init and bin look these views up by id.
        val view: View = mInflater.inflate(R.layout.item_group_serve_history, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        val vh = holder as ViewHolder
        val paymentData = items[position] as GroupServeHistory
        vh.bin(paymentData)
    }

    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        init {
            view.findViewById<TextView>(R.id.tvTimeView).isSelected = true
            // Only the time and name views get selected state; tvRoomName keeps the state it was
            // inflated with.
            view.findViewById<TextView>(R.id.tvNameEmployee).isSelected = true
        }

        fun bin(paymentData: GroupServeHistory) {
            view.findViewById<TextView>(R.id.tvTimeView).text =
                paymentData.date.convertToStringDateTime()
            view.findViewById<TextView>(R.id.tvNameEmployee).text =
                paymentData.getNameDisplay()
            // roomName is assigned directly, with no placeholder text for missing values.
            view.findViewById<TextView>(R.id.tvRoomName).text = paymentData.roomName
        }
    }
}
