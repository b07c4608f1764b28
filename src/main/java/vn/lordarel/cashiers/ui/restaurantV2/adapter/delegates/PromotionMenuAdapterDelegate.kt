/*
 * Renders promotion products inside a mixed list of order rows, as one delegate of an
 * AdapterDelegates-based RecyclerView adapter. isForViewType claims positions that hold a Product
 * with isPromotion set, and onCreateViewHolder inflates the promotion row. onBindViewHolder
 * decides whether the section title shows, then passes the product to ViewHolder.bin, which fills
 * the row. Taps go to extraClick with the holder's adapter position. Whether the extra-topping
 * card shows depends on which callback the hosting BaseActivity runs.
 */
package vn.lordarel.cashiers.ui.restaurantV2.adapter.delegates

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.handler.ChoosePos365ServedV2
import vn.lordarel.cashiers.util.extension.numberFormat

/**
 * bin casts mActivity to BaseActivity, so the activity passed here must be one. isRoundPrice is
 * only forwarded to sumPriceDisplay.
 */
class PromotionMenuAdapterDelegate(
    val showExtra: Boolean,
    private val mActivity: Activity,
    private val isRoundPrice: Boolean,
    val extraClick: (Int, Product) -> Unit
) :
    AdapterDelegate<List<Any>>(), ChoosePos365ServedV2 {

    private val mInflater: LayoutInflater = mActivity.layoutInflater


    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        // Non-Product entries and regular products return false, so another delegate in the same
        // adapter must handle them.
        val item: Any? = items.get(position)
        return item is Product && item.isPromotion
    }


    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        var layoutResource = R.layout.item_cashiers_order_information_promotion
        val view: View = mInflater.inflate(layoutResource, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        val vh: ViewHolder = (holder as ViewHolder)
        val product = items[position] as Product
        // The title is shown only right after a non-promotion product
        vh.view.findViewById<LinearLayout>(R.id.layoutTitle).isVisible =
            {
                if (position > 0) {
                    // For items [normal, promoA, promoB], promoA shows the title and promoB does
                    // not. Position 0 never shows it, even when that item is a promotion.
                    val item: Any? = items.get(position - 1)
                    if (item is Product) {
                        !item.isPromotion
                    } else {
                        // A non-Product row just before this one hides the title.
                        false
                    }
                } else {
                    false
                }
            }.invoke()
        vh.bin(product)

    }

    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        init {
            // These are set once per holder because they do not depend on the bound product.
            this.view.findViewById<TextView>(R.id.productNameView).isSelected = true
            this.view.findViewById<TextView>(R.id.descriptionView).isSelected = true
            this.view.findViewById<TextView>(R.id.sumPriceView).isSelected = true
        }


        fun bin(product: Product) {
            // The listener is replaced on every bind so it captures the current product.
            // adapterPosition is read at click time, not bind time.
            this.view.setOnClickListener {
                if (showExtra) {
                    extraClick(this@ViewHolder.adapterPosition, product)
                }
            }
            this.view.findViewById<TextView>(R.id.productNameView).text = product.name
            // Timer items show a gray clock when stopped and a blue one otherwise. Other items
            // show the pending bell while quantity exceeds processed (quantity 3, processed 2
            // gives the pending bell).
            if (product.isTimer) {
                this.view.findViewById<ImageView>(R.id.imageCountRing)
                    .setImageResource(if (product.stopTimer) R.drawable.ic_access_time_gray else R.drawable.ic_access_time_blue_24dp)
            } else {
                this.view.findViewById<ImageView>(R.id.imageCountRing)
                    .setImageResource(if (product.quantity > product.processed) R.drawable.ic_bell_order else R.drawable.ic_bell_checked
                    )
            }

            // The safe call leaves the row intact if the layout lacks this view.
            this.view.findViewById<TextView>(R.id.priceAndCountView)?.let {
                it.text = numberFormat(product.price).plus(" x ").plus(product.quantityDisplay)
            }

            val unitView = this.view.findViewById<TextView>(R.id.unitView)
            // Visibility is set on both branches because recycled holders would otherwise keep the
            // previous product's unit.
            if(product.currentUnitString().isNotEmpty()){
                this.view.findViewById<TextView>(R.id.unitView).text = product.currentUnitString()
                unitView.isVisible = true
            } else {
                unitView.isVisible = false
            }

            this.view.findViewById<TextView>(R.id.sumPriceView).text =
                product.sumPriceDisplay(mActivity.resources, isRoundPrice)

            val description = product.description
            // Both null and empty descriptions hide the view.
            if (description.isNullOrEmpty()) {
                this.view.findViewById<TextView>(R.id.descriptionView).isVisible = false
            } else {
                this.view.findViewById<TextView>(R.id.descriptionView).text =
                    product.description
                this.view.findViewById<TextView>(R.id.descriptionView).isVisible = true
            }

            (mActivity as BaseActivity).handlerMultiUIh960Default(callbackSuccess = {
                this.view.findViewById<LinearLayout>(R.id.cardExtraTopping).isVisible =
                    !product.isTimer && showExtra
                this.view.findViewById<LinearLayout>(R.id.cardExtraTopping).setOnClickListener {
                    // This tap does not check showExtra itself. The card is only visible when
                    // showExtra is set and the item is not a timer.
                    extraClick(this@ViewHolder.adapterPosition, product)
                }
            },
                callbackFail = {
                    this.view.findViewById<LinearLayout>(R.id.cardExtraTopping).isVisible = false

                })

        }

    }


}
