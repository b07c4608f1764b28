/*
 * Lists the detail lines of a stock order inside a RecyclerView that is driven by adapter
 * delegates and holds a mixed List<Any>. The delegate claims only OrderStockListDetailResult items
 * and inflates the item layout with the activity's inflater. Its ViewHolder fills in price, a
 * numbered product name, quantity and unit, and sends taps back to the caller through the
 * itemClick callback.
 */
package vn.lordarel.cashiers.ui.orderstocklist.adapter.delegates

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.OrderStockListDetailResult
import vn.lordarel.cashiers.util.extension.formatPriceTimeDescription
import vn.lordarel.cashiers.util.extension.formatQuantity

class OrderStockDetailAdapterDelegates(val activity: Activity, private val itemClick: (OrderStockListDetailResult) -> Unit) :
    AdapterDelegate<List<Any>>() {

    /**
     * Taken once from the activity and reused for every view holder this delegate creates.
     */
    private val mInflater: LayoutInflater = activity.layoutInflater

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = mInflater.inflate(R.layout.item_order_stock_detail_list, parent, false)
        return ViewHolder(view,itemClick)
    }

    /**
     * Other item types in the shared list are left to other delegates, which is what makes the
     * casts in onBindViewHolder hold.
     */
    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is OrderStockListDetailResult
    }

    /**
     * Payloads are ignored, so every bind redraws the whole row.
     */
    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        (holder as ViewHolder).binOrder(items[position] as OrderStockListDetailResult)

    }

    inner class ViewHolder(val view: View,private val itemClick: (OrderStockListDetailResult) -> Unit) :
        RecyclerView.ViewHolder(view) {
        /**
         * Marquee scrolling, if the layout enables it, only runs while a TextView is selected, so
         * each text view is selected once when the holder is built.
         */
        init {
            view.findViewById<TextView>(R.id.tvNameProduct).isSelected = true
            view.findViewById<TextView>(R.id.tvPrice).isSelected = true
            view.findViewById<TextView>(R.id.tvActualCount).isSelected = true
            view.findViewById<TextView>(R.id.tvUnit).isSelected = true
        }

        fun binOrder(orderstockdetailResult: OrderStockListDetailResult) {

            view.findViewById<TextView>(R.id.tvPrice).text =
                formatPriceTimeDescription(orderstockdetailResult.price)
            // The number comes from the holder's position in the whole adapter, so the first row
            // reads "1. <name>". Items of other types also count toward the numbering.
            view.findViewById<TextView>(R.id.tvNameProduct).text =
                (adapterPosition + 1).toString() + ". " + orderstockdetailResult.product.name
            view.findViewById<TextView>(R.id.tvNameProduct).isSelected = true
            view.findViewById<TextView>(R.id.tvActualCount).text =
                formatQuantity(orderstockdetailResult.quantity)
            // The line's unit differs from the product's own unit flag: show the other unit
            view.findViewById<TextView>(R.id.tvUnit).text =
                if (orderstockdetailResult.isLargeUnit != orderstockdetailResult.product.isLargeUnit) orderstockdetailResult.product.largeUnit else orderstockdetailResult.product.unit
            // The listener is replaced on every bind so a recycled holder reports its current
            // item, not the one it showed before.
            itemView.setOnClickListener {
                with(orderstockdetailResult) {
                    itemClick(this)
                }
            }

        }


    }
}
