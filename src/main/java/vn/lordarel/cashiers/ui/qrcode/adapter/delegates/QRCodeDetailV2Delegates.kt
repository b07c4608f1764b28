/*
 * Renders each Product in a list with the item_invoice_detail_v2 row. The row shows the name,
 * quantity, unit, base unit price, total and description. isForViewType claims Product positions,
 * onCreateViewHolder inflates that single layout, and onBindViewHolder hands the cast item to
 * binProduct. The holder has no click handling.
 */
package vn.lordarel.cashiers.ui.qrcode.adapter.delegates

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.util.extension.formatPriceTimeDescription

class QRCodeDetailV2Delegates(private val activity: Activity) : AdapterDelegate<List<*>>() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = activity.layoutInflater.inflate(R.layout.item_invoice_detail_v2, parent, false)
        return ViewHolder(view)
    }

    override fun isForViewType(items: List<*>, position: Int): Boolean = items[position] is Product

    /**
     * The cast assumes isForViewType already matched this position as a Product.
     */
    override fun onBindViewHolder(items: List<*>, position: Int, holder: RecyclerView.ViewHolder, payload: List<Any>) {
        val product = items[position] as Product
        (holder as ViewHolder).binProduct(product)
    }

    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        fun binProduct(product: Product) {
            view.findViewById<TextView>(R.id.tvName).text = product.nameDisplay
            view.findViewById<TextView>(R.id.tvQuantityAndUnit).text = product.quantityDisplay
            // The unit row is hidden when the unit it would show (largeUnit or unit) is empty.
            val unitText = if (product.isLargeUnit) product.largeUnit else product.unit
            view.findViewById<LinearLayout>(R.id.layoutUnit).visibility = if (unitText.isNullOrEmpty()) View.GONE else View.VISIBLE
            view.findViewById<TextView>(R.id.tvUnit).text = unitText
            // The base price goes through formatPriceTimeDescription, and "x " is put in front, so
            // the row reads as a per-unit multiplier beside the quantity.
            view.findViewById<TextView>(R.id.tvPrice).text = "x ${formatPriceTimeDescription(product.basePrice)}"
            view.findViewById<TextView>(R.id.tvTotal).text = product.getPriceDisplay()
            view.findViewById<TextView>(R.id.tvDescription).apply {
                // Only a null description hides the view; an empty string keeps it visible with
                // blank text.
                visibility = if (product.description == null) View.GONE else View.VISIBLE
                text = product.description
            }
        }
    }

}
