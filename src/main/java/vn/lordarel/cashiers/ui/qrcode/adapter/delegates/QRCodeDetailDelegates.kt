/*
 * Renders each Product in a mixed RecyclerView list as one invoice-detail row. The row uses a list
 * or a catalog layout, picked by isList. isForViewType claims positions that hold a Product.
 * onCreateViewHolder inflates the chosen layout, and onBindViewHolder casts the holder and item,
 * then calls binResult. binResult fills the name, price and quantity, total, optional image,
 * struck-through base price and note, then sends row clicks to itemClick.
 */
package vn.lordarel.cashiers.ui.qrcode.adapter.delegates

import android.app.Activity
import android.graphics.Paint
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.util.extension.loadImage
import vn.lordarel.cashiers.util.extension.numberFormat

class QRCodeDetailDelegates(val activity: Activity, private val isList: Boolean, private val itemClick: ((Product) -> Unit)) : AdapterDelegate<List<*>>() {

    private val mInflater: LayoutInflater = (activity).layoutInflater

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // isList is fixed at construction, so every holder this delegate creates uses the same
        // layout.
        return ViewHolder(mInflater.inflate(if (isList) {
            R.layout.item_invoice_detail
        } else {
            R.layout.item_invoice_detail_catalog_view
        }, parent, false), itemClick)
    }

    override fun isForViewType(items: List<*>, position: Int): Boolean {
        return items[position] is Product
    }

    /**
     * Both casts rely on isForViewType having claimed this position for a Product.
     */
    override fun onBindViewHolder(items: List<*>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        (holder as ViewHolder).binResult(items[position] as Product)
    }

    inner class ViewHolder(val view: View, private val itemClick: ((Product) -> Unit)) : RecyclerView.ViewHolder(view) {

        /**
         * Each text view is selected once per holder, because TextView only runs a marquee
         * ellipsize while selected.
         */
        init {
            view.findViewById<TextView>(R.id.tvProductName).isSelected = true
            view.findViewById<TextView>(R.id.tvPriceAndCount).isSelected = true
            view.findViewById<TextView>(R.id.tvTotalPrice).isSelected = true
            view.findViewById<TextView>(R.id.tvNote).isSelected = true
        }

        fun binResult(result: Product) {
            // imageProduct and tvPriceBaseDisplay exist only in some item layouts
            view.findViewById<ImageView>(R.id.imageProduct)?.loadImage((if (result.productImages.isNotEmpty()) result.productImages[0].imageURL
                    ?: "" else ""))
            view.findViewById<TextView>(R.id.tvProductName).text = result.nameDisplay
            view.findViewById<TextView>(R.id.tvPriceAndCount).text = Html.fromHtml(result.priceAndQuantityDisplay)
            view.findViewById<TextView>(R.id.tvPriceBaseDisplay)?.let {
                // With basePrice 50000, price 45000 and quantity 2, the view shows 100000 struck
                // through via numberFormat; when basePrice is at or below price it is hidden.
                if (result.basePrice <= result.price) {
                    // Holders are recycled, so visibility is set in both branches to undo the
                    // previous item's state.
                    it.visibility = View.GONE
                } else {
                    it.visibility = View.VISIBLE
                    // The flag is added to the view's existing paint flags, keeping the others.
                    it.paintFlags = it.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    it.text = (result.basePrice * result.quantity).numberFormat()
                }
            }
            view.findViewById<TextView>(R.id.tvTotalPrice).text = result.priceDisplay
            // A null or empty description hides the note; otherwise it is shown with the text.
            if (result.description.isNullOrEmpty()) {
                view.findViewById<TextView>(R.id.tvNote).visibility = View.GONE
            } else {
                view.findViewById<TextView>(R.id.tvNote).visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.tvNote).text = result.description
            }
            // The listener is replaced on every bind, so a click reports the product currently
            // bound, not one from an earlier recycle.
            itemView.setOnClickListener {
                itemClick(result)
            }
        }
    }
}
