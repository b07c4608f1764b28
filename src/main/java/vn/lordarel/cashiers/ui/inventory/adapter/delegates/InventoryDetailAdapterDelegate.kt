/*
 * Binds inventory detail lines, one per counted product, to list rows through a delegate-based
 * RecyclerView adapter. The delegate claims positions holding an InventoryDetailResult and creates
 * an inner ViewHolder that writes the product name, cost, counted quantity, the gap from stock on
 * hand and the unit. Row taps are passed back to the supplied callback with the bound detail.
 */
package vn.lordarel.cashiers.ui.inventory.adapter.delegates

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate

import kotlinx.android.synthetic.main.item_product_inventory_list.view.*

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.InventoryDetailResult
import vn.lordarel.cashiers.util.extension.formatPriceTimeDescription
import vn.lordarel.cashiers.util.extension.numberFormat

class InventoryDetailAdapterDelegate(val activity: Activity, private val itemClick: (InventoryDetailResult) -> Unit)  : AdapterDelegate<List<Any>>() {

    private val mInflater: LayoutInflater = activity.layoutInflater

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = mInflater.inflate(R.layout.item_product_inventory_list, parent, false)
        return ViewHolder(view, itemClick)
    }

    /**
     * Only InventoryDetailResult items match, so the casts in onBindViewHolder rely on this check.
     */
    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is InventoryDetailResult
    }

    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        (holder as ViewHolder).binOrder(items[position] as InventoryDetailResult)
    }

    inner class ViewHolder(val view: View, private val itemClick: (InventoryDetailResult) -> Unit) : RecyclerView.ViewHolder(view) {

        init {

            // The selected state lets these TextViews scroll with marquee ellipsizing; tvUnit is
            // not included.
            view.findViewById<TextView>(R.id.tvNameProduct).isSelected = true
            view.findViewById<TextView>(R.id.tvPrice).isSelected = true
            view.findViewById<TextView>(R.id.tvActualCount).isSelected = true
            view.findViewById<TextView>(R.id.tvDataCount).isSelected = true
        }

        fun binOrder(inventoryDetail: InventoryDetailResult) {
            // Rows are numbered from the adapter position, so position 0 reads "1. " followed by
            // the product name.
            itemView.tvNameProduct.text = (adapterPosition + 1).toString() + ". " + inventoryDetail.product.name
            itemView.tvPrice.text =  " " + inventoryDetail.costDisplay

            itemView.tvActualCount.text = numberFormat(inventoryDetail.actualCount)

            // The difference is counted minus on-hand stock: actualCount 8 and onHand 10 pass -2
            // to the formatter, and its output is wrapped in parentheses.
            val dataCount = " (" + formatPriceTimeDescription(inventoryDetail.actualCount - inventoryDetail.onHand) + ")"
            itemView.tvDataCount.text = dataCount
            itemView.tvUnit.text = inventoryDetail.product.unit.toString()
            // Re-set on each bind so a recycled row reports its current detail.
            itemView.setOnClickListener {  view -> itemClick(inventoryDetail)
            }
        }

    }

}
