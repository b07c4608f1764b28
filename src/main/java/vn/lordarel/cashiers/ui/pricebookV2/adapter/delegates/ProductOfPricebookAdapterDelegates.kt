/*
 * Shows PriceBookProductResult rows inside a RecyclerView that uses AdapterDelegates over a mixed
 * List<Any>. isForViewType claims only positions holding that type, so onBindViewHolder can safely
 * cast both the item and the holder that onCreateViewHolder built. binOrder then fills the row's
 * text views with the name, the code and the rounded cost, price and large-unit price. It also
 * wires a row click to the callback passed to the constructor.
 */
package vn.lordarel.cashiers.ui.pricebookV2.adapter.delegates

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.PriceBookProductResult
import vn.lordarel.cashiers.util.extension.roundHalfEvenDisplay

class ProductOfPricebookAdapterDelegates(
    val activity: Activity,
    private val itemClick: (priceBook: PriceBookProductResult) -> Unit,
) : AdapterDelegate<List<Any>>() {
    /**
     * Taken from the activity once and reused for every row this delegate inflates.
     */
    private val mInflater: LayoutInflater = activity.layoutInflater


    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val itemView = mInflater.inflate(R.layout.item_productofpricebook, parent, false)
        return ViewHolder(itemView, itemClick)
    }

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        // Only positions holding a PriceBookProductResult are handled here, and the casts in
        // onBindViewHolder rely on this check to avoid a ClassCastException.
        return items[position] is PriceBookProductResult
    }

    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>,
    ) {
        val item = items[position]
        val pb = item as PriceBookProductResult
        val phd = holder as ViewHolder
        // The payloads list is ignored, so every bind rewrites all fields of the row.
        phd.binOrder(pb)
    }

    inner class ViewHolder(
        val view: View,
        private val itemClick: (priceBook: PriceBookProductResult) -> Unit,
    ) : RecyclerView.ViewHolder(view) {
        init {
            // Set once when the holder is created rather than on each bind, because the same views
            // are reused for whichever item the row later shows.
            view.findViewById<TextView>(R.id.tvNameProduct).isSelected = true
            view.findViewById<TextView>(R.id.tvCodeProduct).isSelected = true
        }

        fun binOrder(priceBook: PriceBookProductResult) {
            view.findViewById<TextView>(R.id.tvNameProduct).text = priceBook.name
            view.findViewById<TextView>(R.id.tvCodeProduct).text = priceBook.code
            view.findViewById<TextView>(R.id.tvPriceCostValue).text =
                priceBook.cost.roundHalfEvenDisplay()
            view.findViewById<TextView>(R.id.tvSellPriceValue).text =
                priceBook.price.roundHalfEvenDisplay()
            view.findViewById<TextView>(R.id.tvSellPriceLargeUnitValue).text =
                priceBook.priceLargeUnit.roundHalfEvenDisplay()

            // The listener is replaced on every bind, so a recycled row reports the item it shows
            // now rather than the one it showed before.
            itemView.setOnClickListener {
                itemClick(priceBook)
            }
        }
    }
}
