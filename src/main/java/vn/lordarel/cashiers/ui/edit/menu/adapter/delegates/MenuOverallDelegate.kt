/*
 * Binds Product items in a mixed RecyclerView list to product cards. Each card shows the product's
 * first image, or a rounded placeholder that draws its initials on a colour keyed to those
 * initials. It also shows the name, code, price and an on-hand figure. Taps and long presses go
 * back to the owner through two callbacks, which receive the current adapter position and the
 * product.
 */
package vn.lordarel.cashiers.ui.edit.menu.adapter.delegates

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.amulyakhare.textdrawable.TextDrawable
import com.amulyakhare.textdrawable.util.ColorGenerator
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate
import kotlinx.android.synthetic.main.item_menu_product.view.*
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.util.extension.loadImage
import vn.lordarel.cashiers.util.extension.numberFormat
import java.util.Locale

class MenuOverallDelegate(private val mActivity: Activity, private val normalClick: (Int, Product) -> Unit, private val longClick: (Int, Product) -> Unit)
    : AdapterDelegate<List<Any>>() {


    private val mInflater: LayoutInflater = mActivity.layoutInflater

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(mInflater.inflate(R.layout.item_menu_product, parent, false))
    }

    /**
     * Only Product entries are claimed, so other item types in the same list fall through to other
     * delegates.
     */
    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return (items[position] is Product)
    }

    /**
     * Payloads are ignored, so every bind redraws the whole card.
     */
    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        with(holder as ViewHolder) {
            bin(items[position] as Product)
        }
    }

    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        fun bin(product: Product) {
            // The listeners read adapterPosition when they fire, not when the card is bound, so a
            // moved item still reports its current position.
            view.setOnClickListener {
                this@MenuOverallDelegate.normalClick(adapterPosition, product)
            }
            view.setOnLongClickListener {
                this@MenuOverallDelegate.longClick(adapterPosition, product)
                // Returning true consumes the long press, so the normal click does not also fire.
                return@setOnLongClickListener true
            }
            val generator = ColorGenerator.MATERIAL
            val split = product.name.split(" ")
            // Short name shown on the placeholder: first two letters, or the initials of the first two words
            val string = if (split.size <= 1) {
                if (product.name.isEmpty()) {
                    ""
                } else if (product.name.length == 1) {
                    product.name.uppercase(Locale.getDefault())
                } else {
                    product.name.substring(0, 2).uppercase(Locale.getDefault())
                }
            } else {
                val firstWord = if (product.name.isEmpty()) "" else product.name.substring(0, 1)
                val secondWord = product.name.indexOf(split[1])
                val first: String = if (!(product.name.isEmpty() || product.name.length < secondWord)) {
                    product.name.substring(secondWord, secondWord + 1)
                } else {
                    ""
                }
                "$firstWord$first".uppercase(Locale.getDefault())
            }
            // The colour is looked up from the initials, so products with the same initials share
            // a placeholder colour.
            val color: Int = generator.getColor(string)
            val drawableColor = TextDrawable.builder().buildRoundRect(string, color, 70)
            // Only the first image is loaded and a null URL is passed as an empty string. The
            // placeholder is used only when the product has no images at all.
            if (product.productImages.size != 0) {
                view.imageProduct.isSelected = true
                view.imageProduct.loadImage(product.productImages[0].imageURL ?: "")
            } else {
                view.imageProduct.setImageDrawable(drawableColor)
            }
            view.tvNameProduct.isSelected = true
            view.tvNameProduct.text = product.name.trim()
            view.tvCode.text = product.code ?: ""
            view.tvPrice.text = numberFormat(product.price)
            // Timer products and products of type 2 show "---" in the neutral colour. Other
            // products switch colour once on-hand stock reaches zero or below.
            val idColorInt = if (product.isTimer || product.productType == 2) {
                R.color.activity_search_color_text
            } else {
                if (product.onHand <= 0) R.color.colorMainSearchFalse else R.color.colorLoginTextViewTextNote
            }
            view.tvOnHand.setTextColor(mActivity.resources.getColor(idColorInt))
            if (product.isTimer || product.productType == 2) {
                view.tvOnHand.text = "---"
            } else {
                view.tvOnHand.text = numberFormat(product.onHand)
            }
        }
    }
}
