/*
 * Renders GroupInventory entries in a RecyclerView of mixed item types, acting as one of several
 * AdapterDelegates. The delegate manager calls isForViewType to see which items this delegate
 * claims. It then calls onCreateViewHolder to inflate the shared item_group_order row and
 * onBindViewHolder to fill it. The inner ViewHolder uses the activity's resources to write a
 * formatted date and a count label padded with a zero.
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
import vn.lordarel.cashiers.data.model.GroupInventory
import vn.lordarel.cashiers.util.extension.convertToStringDateFormat

class GroupInventoryDelegate(val activity: Activity) : AdapterDelegate<List<Any>>() {
    private val mInflater = activity.layoutInflater
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view: View = mInflater.inflate(R.layout.item_group_order, parent, false)
        return ViewHolder(view)
    }

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        // Only GroupInventory items are claimed here, which is what lets the unchecked casts in
        // onBindViewHolder succeed.
        return items[position] is GroupInventory
    }

    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        val vh: ViewHolder = holder as ViewHolder
        val paymentData: GroupInventory = items[position] as GroupInventory
        vh.binOrder(paymentData)
    }

    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        init {
            // Selected state is set once when the holder is created, because the same TextViews
            // are reused for every later bind of a recycled row.
            view.findViewById<TextView>(R.id.tvTimeView).isSelected = true
            view.findViewById<TextView>(R.id.tvCountOrdersView).isSelected = true
        }
        fun binOrder(paymentData: GroupInventory) {
            view.findViewById<TextView>(R.id.tvTimeView).text = paymentData.date.convertToStringDateFormat()
            val inventory = activity.resources.getString(R.string.phieu_kiem_ke).lowercase(Locale.getDefault())

            // Counts below 10 are shown with a leading zero
            val countNote = if (paymentData.count < 10) "0" else ""
            // For count 7 the text is "07 " followed by the phieu_kiem_ke string lowercased in the
            // default locale; count 12 gives "12 " followed by the same string.
            view.findViewById<TextView>(R.id.tvCountOrdersView).text =  "$countNote${paymentData.count} $inventory"
        }
    }
}
