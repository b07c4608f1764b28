/*
 * Binds one invoice line for each list item that is a Product. It shows the name, the quantity
 * text, the unit, the base price and the line total. The unit row and the description are hidden
 * when they are missing.
 */
package vn.lordarel.cashiers.ui.payoo.adapter.delegates

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate
import kotlinx.android.synthetic.main.item_invoice_detail_v2.view.*
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.util.extension.formatPriceTimeDescription

class PayooDetailDelegate(private val activity: Activity) : AdapterDelegate<List<Any>>() {

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is Product
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = activity.layoutInflater.inflate(R.layout.item_invoice_detail_v2, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payload: MutableList<Any>) {
        // The cast relies on isForViewType having accepted this position as a Product.
        val product = items[position] as Product
        (holder as ViewHolder).bin(product)
    }

    inner class ViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

        fun bin(product: Product) {
            view.tvName.text = product.nameDisplay

            view.tvQuantityAndUnit.text = product.quantityDisplay

            // Visibility follows the unit shown below (largeUnit or unit).
            val unitText = if (product.isLargeUnit) product.largeUnit else product.unit
            // Both null and empty unit strings hide the whole unit layout.
            view.layoutUnit.visibility =  if (unitText.isNullOrEmpty()) View.GONE else View.VISIBLE

            view.tvUnit.text = unitText

            // The base price is prefixed with "x ", while the total comes from getPriceDisplay.
            view.tvPrice.text = "x ${product.basePrice.formatPriceTimeDescription()}"

            view.tvTotal.text = product.getPriceDisplay()

            // Only null hides the description, so an empty string still leaves an empty visible
            // view.
            view.tvDescription.visibility = if (product.description == null) View.GONE else View.VISIBLE

            view.tvDescription.text = product.description
        }
    }

}
