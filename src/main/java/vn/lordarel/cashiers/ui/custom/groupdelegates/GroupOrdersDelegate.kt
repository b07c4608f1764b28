/*
 * Shows GroupOrder entries in a delegate-based RecyclerView using the shared item_group_order row.
 * isForViewType routes GroupOrder items here, onCreateViewHolder inflates the row and
 * onBindViewHolder hands the item to the ViewHolder. The holder writes the date with its day of
 * the week. It also writes a count label made of a padding prefix, the count passed through
 * formatPriceTimeDescription, and the hoa_don string.
 */
package vn.lordarel.cashiers.ui.custom.groupdelegates

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.GroupOrder
import vn.lordarel.cashiers.util.extension.convertToStringWithDayInWeek
import vn.lordarel.cashiers.util.extension.formatPriceTimeDescription

class GroupOrdersDelegate(val activity: Activity) : AdapterDelegate<List<Any>>() {

    private val mInflater = activity.layoutInflater

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view: View = mInflater.inflate(R.layout.item_group_order, parent, false)
        return ViewHolder(view)
    }

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is GroupOrder
    }

    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        val vh: ViewHolder = holder as ViewHolder
        val paymentData: GroupOrder = items[position] as GroupOrder
        vh.binOrder(paymentData)
    }

    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Both text views are marked selected once per holder rather than on each bind, because
         * the holder keeps the same views while its row is recycled.
         */
        init {
            view.findViewById<TextView>(R.id.tvTimeView).isSelected = true
            view.findViewById<TextView>(R.id.tvCountOrdersView).isSelected = true
        }

        fun binOrder(paymentData: GroupOrder) {
            view.findViewById<TextView>(R.id.tvTimeView).text =
                paymentData.date.convertToStringWithDayInWeek()
            // Whether to pad is decided on the raw count, before formatPriceTimeDescription is
            // applied.
            val countPl =
                if (paymentData.count < 10) "0"
                else ""
            // For count 4 the label is "0", then the formatted 4, a space and the hoa_don string;
            // unlike the inventory and return delegates, this string is not lowercased.
            view.findViewById<TextView>(R.id.tvCountOrdersView).text =
                "$countPl${paymentData.count.formatPriceTimeDescription()} ${
                    activity.resources.getString(
                        R.string.hoa_don
                    )
                }"
        }
    }

}
