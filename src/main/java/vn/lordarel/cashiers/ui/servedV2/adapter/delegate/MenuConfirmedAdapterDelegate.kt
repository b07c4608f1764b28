/*
 * Renders the Product entries of a mixed List<Any> as rows of the confirmed menu for a
 * RecyclerView built with AdapterDelegates. isForViewType claims only positions that hold a
 * Product. onCreateViewHolder inflates the row layout, and onBindViewHolder casts the item and
 * fills the row. A tap on a row passes the adapter position and product to replyClick, except for
 * timer products, which get a toast instead. isRoundPrice is applied to the sum price of every
 * row.
 */
package vn.lordarel.cashiers.ui.servedV2.adapter.delegate

import android.app.Activity
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.ui.basic.BaseActivity

/**
 * replyClick receives the holder's adapter position and the tapped product. isRoundPrice is fixed
 * for the delegate's lifetime and is used for every row.
 */
class MenuConfirmedAdapterDelegate(
    private val mActivity: Activity,
    private val replyClick: (Int, Product) -> Unit,
    private val isRoundPrice: Boolean
): AdapterDelegate<List<Any>>() {

    /**
     * The inflater is taken from the activity once and reused for every holder this delegate
     * creates.
     */
    private val mInflater: LayoutInflater = mActivity.layoutInflater

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(mInflater.inflate(R.layout.item_served_menu_confirmed, parent, false), replyClick)
    }

    /**
     * Any non-Product item at this position is left for the other delegates registered with the
     * same manager.
     */
    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is Product
    }

    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        viewHolder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        // The cast relies on isForViewType having matched this position to a Product. Payloads are
        // ignored, so every bind redraws the whole row.
        val product = items[position] as Product
        (viewHolder as ViewHolder).bin(product)
    }

    /**
     * The holder is inner so it can reach mActivity and isRoundPrice of the outer delegate.
     */
    private inner class ViewHolder(val view: View, private val replyClick: (Int, Product) -> Unit) : RecyclerView.ViewHolder(view) {
        /**
         * Selection is set once at creation, because it persists when the holder is rebound to
         * another product.
         */
        init {
            view.findViewById<TextView>(R.id.productNameView).isSelected = true
            view.findViewById<View>(R.id.descriptionView).isSelected = true//!select for text scrolling
            view.findViewById<TextView>(R.id.sumPriceView).isSelected = true//!select for text scrolling
            view.findViewById<TextView>(R.id.priceAndCountView).isSelected = true//!select for text scrolling
        }

        fun bin(product: Product) {
            // The listener is replaced on each bind so that it captures the product currently
            // shown. adapterPosition is read when the tap happens, not at bind time.
            view.setOnClickListener {
                if (product.isTimer) {
                    (mActivity as BaseActivity).showToast(R.string.thong_bao_khong_tra_hang_thoi_gian, false, 4)
                } else {
                    replyClick.invoke(adapterPosition, product)
                }
            }
            view.findViewById<ImageView>(R.id.replyOrderImageView).setImageResource(
                if (product.isTimer) {
                    R.drawable.ic_access_time_red_24dp
                } else {
                    R.drawable.ic_reply_black_24dp
                }
            )
            //!title
            view.findViewById<TextView>(R.id.productNameView).apply {
                text = product.nameDisplay
            }
            //!description
            view.findViewById<View>(R.id.descriptionView).findViewById<LinearLayout>(R.id.layoutDescriptionView).apply {
                // A null or empty description hides the whole description block, including the
                // quick-note icon.
                visibility = if (product.description.isNullOrEmpty()) View.GONE else View.VISIBLE
                //!quick note
                findViewById<TextView>(R.id.quickNotes).apply {
                    text = product.description
                }
                findViewById<ImageView>(R.id.imgDescription).apply {
                    // For timer products the note icon stays hidden even when a description is
                    // shown.
                    visibility = if (product.isTimer) View.GONE else View.VISIBLE
                }
            }

            //if exist topping
            view.findViewById<View>(R.id.descriptionView).findViewById<TextView>(R.id.toppingDescriptionView).apply {
                val temp = product.descriptionTopping
                // The topping line is hidden when descriptionTopping is empty, but its text is
                // still assigned.
                visibility = if (temp.isEmpty()) View.GONE else View.VISIBLE
                text = temp
            }

            //!Sum price
            view.findViewById<TextView>(R.id.sumPriceView).apply {
                text = product.sumPriceDisplay(mActivity.resources, isRoundPrice)
            }
            //!price and count
            view.findViewById<TextView>(R.id.priceAndCountView).apply {
                // The HTML markup is turned into styled text. trim() strips the trailing
                // whitespace and newlines that block tags can leave in the result.
                text = Html.fromHtml(product.priceAndQuantityDisplay).trim()
            }
        }
    }
}
