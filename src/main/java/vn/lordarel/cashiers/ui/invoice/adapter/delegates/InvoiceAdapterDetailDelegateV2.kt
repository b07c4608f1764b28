/*
 * Renders one Product row of an invoice detail list as an adapter delegate. isForViewType claims
 * positions that hold a Product, and onCreateViewHolder inflates the v2 item layout through the
 * activity's inflater. onBindViewHolder casts the holder and the item and passes the product to
 * bin. bin fills the name, unit, price, quantity, line total and a combined topping and
 * description text.
 */
package vn.lordarel.cashiers.ui.invoice.adapter.delegates

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate
import kotlinx.android.synthetic.main.item_invoice_detail_v2.view.*
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.util.extension.formatPriceTimeDescription
import vn.lordarel.cashiers.util.extension.formatQuantity
import vn.lordarel.cashiers.util.extension.numberFormat

class InvoiceAdapterDetailDelegateV2(val activity : Activity):AdapterDelegate<List<Any>>() {
    /**
     * Matching is by runtime type alone, and the casts in onBindViewHolder depend on this check
     * having picked this delegate.
     */
    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is Product
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return  ViewHolder(activity.layoutInflater.inflate(R.layout.item_invoice_detail_v2,parent,false))
    }

    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payload: List<Any>
    ) {
        (holder as ViewHolder).bin(items[position] as Product)
    }


    inner class ViewHolder(val view : View) : RecyclerView.ViewHolder(view)
    {
        fun bin(result: Product)
        {
            view.tvName.text = result.nameDisplay
            // The unit row is hidden when there is no unit and shown otherwise, so a recycled
            // holder reflects the current product.
            view.layoutUnit.visibility = if (result.unit.isNullOrEmpty()) View.GONE else View.VISIBLE
            // When isLargeUnit is set and unit is non-empty, largeUnit is shown; in every other
            // case the plain unit is shown.
            view.tvUnit.text = if (result.isLargeUnit) {if ( !result.unit.isNullOrEmpty())  result.largeUnit else result.unit}
                                    else result.unit

            // The price text is the formatted unit price with an "x " prefix.
            view.tvPrice.text =  "x " + (result.price.formatPriceTimeDescription().toString())
            view.tvQuantityAndUnit.text = "${result.quantity.toDouble().formatQuantity()}"
            // The line total is computed here rather than read from the model: price 20000 and
            // quantity 3 gives 60000 before numberFormat.
            view.tvTotal.text = (result.price*result.quantity).numberFormat()

            var toppingDisplay = ""
            // A non-empty topping text is always followed by a newline, even when no description
            // follows it.
            if (result.descriptionTopping.isNotEmpty()) toppingDisplay += result.descriptionTopping + "\n"
            if (!result.description.isNullOrEmpty()) toppingDisplay += result.description
            // Hiding the view when both parts are empty keeps a recycled row from showing a
            // previous product's text.
            view.tvDescription.visibility = if (toppingDisplay.isNotEmpty()) View.VISIBLE else View.GONE
            view.tvDescription.text = toppingDisplay

        }
    }
}
