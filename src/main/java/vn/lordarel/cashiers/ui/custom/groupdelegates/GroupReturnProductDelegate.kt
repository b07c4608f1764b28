/*
 * Shows GroupReturnProduct entries in the shared item_group_order row of a delegate-driven
 * RecyclerView. The delegate manager uses isForViewType to route these items here, then calls
 * onCreateViewHolder and onBindViewHolder to create and fill the row. The ViewHolder writes the
 * formatted date and a count label. That label gets a leading zero below 10 and is followed by the
 * ma_tra_hang string lowercased in the default locale.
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
import vn.lordarel.cashiers.data.model.GroupReturnProduct
import vn.lordarel.cashiers.util.extension.convertToStringDateFormat

class GroupReturnProductDelegate(val activity: Activity) : AdapterDelegate<List<Any>>() {

    private val mInflater = activity.layoutInflater
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view: View = mInflater.inflate(R.layout.item_group_order, parent, false)
        return ViewHolder(view)
    }

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        // This type check guards the casts in onBindViewHolder; any other element is handled by
        // another delegate.
        return items[position] is GroupReturnProduct
    }

    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        val vh: ViewHolder = holder as ViewHolder
        val paymentData: GroupReturnProduct = items[position] as GroupReturnProduct
        vh.binOrder(paymentData)
    }

    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        init {
            // Set once when the holder is created, so recycled rows keep their selected state when
            // they are bound again.
            view.findViewById<TextView>(R.id.tvTimeView).isSelected = true
            view.findViewById<TextView>(R.id.tvCountOrdersView).isSelected = true
        }

        fun binOrder(paymentData: GroupReturnProduct) {
            view.findViewById<TextView>(R.id.tvTimeView).text = paymentData.date.convertToStringDateFormat()
            val countPl = activity.resources.getString(R.string.ma_tra_hang).lowercase(Locale.getDefault())

            // Counts below 10 are shown with a leading zero
            val countNote = if (paymentData.count < 10) "0" else ""
            // Count 3 gives "03 " followed by the lowercased string; count 15 gives "15 " followed
            // by it.
            view.findViewById<TextView>(R.id.tvCountOrdersView).text =  "$countNote${paymentData.count} $countPl"
        }
    }
}
