/*
 * Draws one Product line of an invoice detail. The delegate claims items that are Product,
 * inflates item_invoice_detail_v2 and binds through the holder's bin. bin writes the name,
 * quantity, unit, unit price, line total and an optional description.
 */
package vn.lordarel.cashiers.ui.cloud.adapter.delegates

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate
import kotlinx.android.synthetic.main.item_invoice_detail_v2.view.*
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.util.extension.formatPriceTimeDescription

class CloudDetailAdapterDelegate(
        private val activity: Activity,
) : AdapterDelegate<List<Any>>() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = activity.layoutInflater.inflate(R.layout.item_invoice_detail_v2, parent, false)

        return ViewHolder(view)
    }

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is Product
    }

    override fun onBindViewHolder(
            items: List<Any>,
            position: Int,
            holder: RecyclerView.ViewHolder,
            payloads: MutableList<Any>
    ) {
        // The cast relies on isForViewType having accepted this position as a Product; any other
        // type here would throw ClassCastException.
        val product = items[position] as Product

        (holder as ViewHolder).bin(product)
    }

    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        fun bin(product: Product) {

            view.tvName.text = product.getNameDisplay()
            view.tvQuantityAndUnit.text = product.getQuantityDisplay()
            // The unit row is hidden when the unit it would show (largeUnit or unit) is empty.
            val unitText = if (product.isLargeUnit) product.largeUnit else product.unit
            view.layoutUnit.visibility = if (unitText.isNullOrEmpty()) View.GONE else View.VISIBLE
            view.tvUnit.text = unitText
            // Shows the base price after an "x " prefix. For example, a basePrice formatted as
            // "12,000" reads "x 12,000".
            view.tvPrice.text = "x " + product.basePrice.formatPriceTimeDescription()
            view.tvTotal.text = product.getPriceDisplay()

            // Only null hides the description; an empty string keeps the view visible with no
            // text. The text is still assigned when hidden, so a recycled holder does not keep an
            // old description.
            view.tvDescription.visibility = if (product.description == null) View.GONE else View.VISIBLE
            view.tvDescription.text = product.description
        }
    }
}
