/*
 * Renders Product rows in the menu list. Each bound row gets click and long-click callbacks, an
 * image or an initials placeholder, the name, the code, a price or price range, and a stock line
 * chosen by product type. Prices come from either the branch fields or the general fields,
 * depending on a preference read on every bind, and the currency unit is appended. The callbacks
 * and preferences come in through the constructor, and the inner ViewHolder reads them as members
 * of the outer class.
 */
package vn.lordarel.cashiers.ui.menuv2.adapter.delegates

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.amulyakhare.textdrawable.TextDrawable
import com.amulyakhare.textdrawable.util.ColorGenerator
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.util.extension.formatQuantityNegative
import vn.lordarel.cashiers.util.extension.loadImage
import vn.lordarel.cashiers.util.extension.numberFormat

class MenuOverallDelegate constructor(
    activity: Activity,
    normalClick: (position: Int, customer: Product) -> Unit,
    longClick: (position: Int, customer: Product) -> Unit,
    preferencesHelper: PreferencesHelper
) : AdapterDelegate<List<Any>>() {
    inner class ViewHolder constructor(view: View) : RecyclerView.ViewHolder(view) {
        val view = view
        /**
         * Listeners are replaced on every bind so they capture the product now shown.
         * adapterPosition is read when the click happens, not when the row is bound.
         */
        fun bin(product: Product) {
            //event
            view.setOnClickListener { normalClick(adapterPosition, product) }
            // Returning true consumes the long press, so the view does not also treat it as
            // a normal press.
            view.setOnLongClickListener {
                longClick(adapterPosition, product)
                true
            }
            // Placeholder image built from the initials of the first two words of the name
            val generator = ColorGenerator.MATERIAL
            // Dropping empty pieces stops repeated or leading spaces from producing empty words,
            // whose first character would throw.
            val names = product.name.split(" ").filter { it.isNotEmpty() }
            var color: Int
            var displayText: String
            var display: String
            var drawable: TextDrawable
            // For "coca cola zero" the text is "cc", for "tea" it is "t", and for a blank name it
            // is empty.
            if (names.size <= 1)
                displayText = if (names.isEmpty()) "" else names[0][0].toString()
            else
                displayText = "" + names[0][0] + names[1][0]

            // Upper-casing happens before the color lookup, so the color depends on "CC" rather
            // than "cc".
            display = displayText.toUpperCase()
            color = generator.getColor(display) // The color is specific to the initials
            drawable = TextDrawable.builder().buildRoundRect(display, color, 20)
            // Read on every bind, so a changed setting shows up the next time a row is bound.
            val differentPriceByBranch = preferencesHelper.getDifferentPriceByBranch()
            // Only the first image is used, and a null URL is passed to loadImage as an empty
            // string.
            if (product.productImages.isNotEmpty()) {
                view.findViewById<ImageView>(R.id.imageProduct).isSelected = true
                view.findViewById<ImageView>(R.id.imageProduct)
                    .loadImage(product.productImages[0].imageURL ?: "")
            } else view.findViewById<ImageView>(R.id.imageProduct).setImageDrawable(drawable)
            view.findViewById<TextView>(R.id.tv_GoodName).text = product.name
            view.findViewById<TextView>(R.id.tv_Code).text = product.code
            if (differentPriceByBranch) {
                // A single price is shown when both units cost the same or the large unit is 0.0.
                // For example, 10000 and 120000 give numberFormat(10000) + " - " +
                // numberFormat(120000), followed by the currency unit.
                if (product.priceByBranch == product.priceByBranchLargeUnit || product.priceByBranchLargeUnit == 0.0)
                    view.findViewById<TextView>(R.id.tv_Price).setText("${numberFormat(product.priceByBranch)} ${preferencesHelper.getCurrencyUnit()}")
                else view.findViewById<TextView>(R.id.tv_Price).setText("${numberFormat(product.priceByBranch)} - ${numberFormat(product.priceByBranchLargeUnit)} ${preferencesHelper.getCurrencyUnit()}")
            } else {
                // Same rule as the branch prices, applied to the general price and priceLargeUnit.
                if (product.price == product.priceLargeUnit || product.priceLargeUnit == 0.0)
                    view.findViewById<TextView>(R.id.tv_Price).setText("${numberFormat(product.price)} ${preferencesHelper.getCurrencyUnit()}")
                else view.findViewById<TextView>(R.id.tv_Price).setText("${numberFormat(product.price)} - ${numberFormat(product.priceLargeUnit)} ${preferencesHelper.getCurrencyUnit()}")
            }
            // Type 1 shows the on-hand stock through formatQuantityNegative, and types 2 and 3
            // show dashes. Any other type leaves tv_Inventory holding whatever text this recycled
            // view had from its previous bind.
            when (product.productType) {
                1 -> {
                    view.findViewById<TextView>(R.id.tv_Inventory).text =
                        "${activity.getString(R.string.ton_kho)}: ${formatQuantityNegative(product.onHand)}"
                }
                2 -> {
                    view.findViewById<TextView>(R.id.tv_Inventory).text = "---"
                }
                3 -> {
                    view.findViewById<TextView>(R.id.tv_Inventory).text = "---"
                }
            }

        }

    }

    private val normalClick = normalClick
    private val longClick = longClick
    private val activity = activity
    private val preferencesHelper = preferencesHelper
    private val mInflater: LayoutInflater = activity.layoutInflater
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(mInflater.inflate(R.layout.item_menu, parent, false))
    }

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is Product
    }

    /**
     * Same routing assumption as isForViewType: only Product items reach this cast.
     */
    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payload: MutableList<Any>
    ) {
        (holder as ViewHolder).bin(items[position] as Product)
    }
}
