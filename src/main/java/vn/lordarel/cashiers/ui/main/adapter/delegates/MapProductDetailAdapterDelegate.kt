/*
 * Renders a Product row in a list adapter built from delegates. The delegate claims each position
 * holding a Product and inflates the confirmed served-menu row. Its holder fills in the name, an
 * optional description, the summed price and a price-and-quantity line. The isRoundPrice flag
 * given at construction is passed unchanged to sumPriceDisplay on every bind.
 */
package vn.lordarel.cashiers.ui.main.adapter.delegates

import android.app.Activity
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate

import kotlinx.android.synthetic.main.item_served_menu_confirmed.view.*

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.Product

class MapProductDetailAdapterDelegate(private val mActivity: Activity, private val isRoundPrice: Boolean) : AdapterDelegate<List<Any>>() {
    private val mInflater: LayoutInflater = mActivity.layoutInflater


    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = mInflater.inflate(R.layout.item_served_menu_confirmed, parent, false)
        return ViewHolder(view)

    }

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is Product
    }

    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        (holder as ViewHolder).bin(items[position] as Product)
    }

    private inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Selection is set once per holder because marquee ellipsizing only scrolls selected text,
         * and recycled holders keep this state.
         */
        init {
            view.productNameView.isSelected = true
            view.descriptionView.isSelected = true
            view.sumPriceView.isSelected = true
            view.priceAndCountView.isSelected = true
        }
        fun bin(item: Product) {
            view.productNameView.text = item.name
            // Both branches set visibility because holders are recycled, so a description hidden
            // for one product would otherwise stay hidden for the next.
            if (item.description.isNullOrEmpty()) {
                view.descriptionView.visibility = View.GONE
            }else{
                view.descriptionView.visibility = View.VISIBLE
                view.descriptionView.quickNotes.text = item.description
            }
            view.sumPriceView.text = item.sumPriceDisplay(mActivity.resources, isRoundPrice)
            // The display string is parsed as HTML, then trim drops any whitespace left around the
            // parsed text.
            view.priceAndCountView.text = Html.fromHtml(item.priceAndQuantityDisplay).trim()
        }

    }
}
