/*
 * Renders one ResultItem row of an invoice detail as an adapter delegate. It uses either a list
 * layout or a catalog layout, chosen once by isList when the delegate is built. onCreateViewHolder
 * picks the layout. binResult fills the image, name, price and count, a struck-through base price,
 * the total and a note, then sends row clicks to itemClick with the bound item. The image and
 * base-price views are reached through safe calls, so binding still works when the inflated layout
 * lacks them.
 */
package vn.lordarel.cashiers.ui.invoice.adapter.delegates

import android.app.Activity
import android.graphics.Paint
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate
import kotlinx.android.synthetic.main.item_invoice_detail.view.*
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.MoreAttributesProduct
import vn.lordarel.cashiers.data.model.ResultItem
import vn.lordarel.cashiers.util.extension.createDrawable
import vn.lordarel.cashiers.util.extension.loadImage
import vn.lordarel.cashiers.util.extension.numberFormat

class InvoiceDetailAdapterDelegates(
    val activity: Activity ,
    private val isList: Boolean,
    private val itemClick : (result: ResultItem) -> Unit) : AdapterDelegate<List<Any>>() {

    /**
     * The inflater is taken from the activity once and reused for every holder.
     */
    private val mInflater: LayoutInflater = activity.layoutInflater

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return  ViewHolder(mInflater.inflate(if (isList) R.layout.item_invoice_detail else  R.layout.item_invoice_detail_catalog_view
            ,parent,false
        ),itemClick)
    }

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is ResultItem
    }

    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        (holder as ViewHolder).binResult(items[position] as ResultItem)
    }

    inner class ViewHolder(val view : View, private val itemClick: (result: ResultItem) -> Unit) : RecyclerView.ViewHolder(view)
    {
        /**
         * Selected state is set once per holder, which lets these text views scroll as a marquee
         * if their layout enables it.
         */
        init {
            view.tvProductName.isSelected = true
            view.tvPriceAndCount.isSelected = true
            view.tvTotalPrice.isSelected = true
            view.tvNote.isSelected = true
        }
        fun binResult(result: ResultItem)
        {
            // In list mode the row at adapter position 0 gets one background and every later row
            // gets the other.
            if (isList) view.background = activity.createDrawable(if (adapterPosition == 0) R.drawable.bg_white_border_gray_radius_10dp else R.drawable.bg_white_border_gray_radius_bottom_10dp)

            val defaultImage = result.product.getImageDefault(isList)

            // The attribute JSON is parsed with Gson on each bind. A null or empty string gives a
            // default MoreAttributesProduct, so the name check below never sees null.
            val moreAttributes = if(result.moreAttributes.isNullOrEmpty()) MoreAttributesProduct()
            else GsonBuilder().create().fromJson(result.moreAttributes,
                object : TypeToken<MoreAttributesProduct>() {

                }.type) as MoreAttributesProduct

            view.imageProduct?.let { imageView ->
                imageView.loadImage(if (result.product.productImages.isNotEmpty()) result.product.productImages[0].imageURL ?: "" else "",defaultImage)
            }
            // The attribute name, when present, replaces the product name
            view.tvProductName.text =   if (!moreAttributes.name.isNullOrEmpty()) moreAttributes.name else result.nameProductDisplay
            // List mode renders priceAndCountDisplay as HTML, while catalog mode shows the plain
            // countAndUnitDisplay.
            view.tvPriceAndCount.text =   if (!isList) result.countAndUnitDisplay  else Html.fromHtml(result.priceAndCountDisplay)
            view.tvPriceBaseDisplay?.let {
                // The base price is shown only when it exceeds the price. For example, base 50000,
                // price 40000 and quantity 2 shows a struck-through 100000.
                if (result.basePrice <= result.price) it.visibility = View.GONE
                else {
                    it.visibility = View.VISIBLE
                    it.paintFlags = it.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                    it.text = "${(result.basePrice*result.quantity).numberFormat()}"
                }
            }
            view.tvTotalPrice.text =  result.totalMoneyDisplay
            // The note is hidden when the description is null or empty.
            if (result.description.isNullOrEmpty()){
                view.tvNote.visibility = View.GONE
            }else{
                view.tvNote.visibility = View.VISIBLE
                view.tvNote.text = result.description
            }


            // The listener is replaced on every bind and captures the current result, so a
            // recycled holder reports the item it now shows.
            itemView.setOnClickListener { itemClick.invoke(result) }
        }
    }
}
