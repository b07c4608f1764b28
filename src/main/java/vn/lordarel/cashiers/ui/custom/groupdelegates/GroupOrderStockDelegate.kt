/*
 * Shows GroupOrderStock entries in the shared item_group_order row of a delegate-driven
 * RecyclerView. isForViewType routes matching items here, and onBindViewHolder passes them to the
 * ViewHolder's binData. Unlike the sibling delegates, it neither pads the count with a zero nor
 * sets selected state on its text views.
 */
package vn.lordarel.cashiers.ui.custom.groupdelegates

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate

import java.util.Locale

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.GroupOrderStock
import vn.lordarel.cashiers.util.extension.convertToStringDateFormat

class GroupOrderStockDelegate(val activity: Activity) : AdapterDelegate<List<Any>>() {
    val mInflater = activity.layoutInflater

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is GroupOrderStock
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view: View = mInflater.inflate(R.layout.item_group_order, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payload: List<Any>
    ) {
        val vh: ViewHolder = holder as ViewHolder
        // The cast relies on isForViewType having accepted the item at this position.
        val paymentData: GroupOrderStock = items[position] as GroupOrderStock
        vh.binData(paymentData)
    }

    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        fun binData(group: GroupOrderStock) {
            // A null date is shown as "--" instead of a formatted string.
            val date = group.date?.convertToStringDateFormat() ?: "--"
            view.findViewById<TextView>(R.id.tvTimeView).text = date
            val countPl =
                activity.getString(R.string.ma_nhap_hang).lowercase(Locale.getDefault())
            // The count is printed as it is, so 7 appears as "7 " followed by the ma_nhap_hang
            // string lowercased in the default locale.
            view.findViewById<TextView>(R.id.tvCountOrdersView).text = "${group.count} $countPl"
        }
    }
}
