/*
 * Binds Product entries of a mixed item list into rows of a RecyclerView that uses the
 * adapter-delegate pattern, where each delegate claims the item types it can render. The delegate
 * inflates the row layout, and its ViewHolder fills names, notes, topping text and price/quantity
 * text, then forwards taps to the callbacks given to the constructor with the row's adapter
 * position and product. The activity must be a BaseActivity, since binding hands two layout
 * variants to its handlerMultiUIh960Default.
 */
package vn.lordarel.cashiers.ui.servedV2.adapter.delegate

import android.app.Activity
import android.graphics.drawable.Animatable
import android.text.Html
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate

import kotlinx.android.synthetic.main.item_customer_order_served_v2.view.*

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.handler.ChoosePos365ServedV2
import vn.lordarel.cashiers.util.extension.convertDpToPixel
import vn.lordarel.cashiers.util.extension.formatQuantity

// ADAPTER DELEGATE PATTERN
class CustomerOderAdapterDelegate(
    private val mActivity: Activity,
    private val deleteClick: (Int, Product) -> Unit,
    private val layoutClick: (Int, Product) -> Unit,
    private val extraClick: (Int, Product) -> Unit,
    private val actionW960: (Int, Product) -> Unit,
    private val unitMoreItem : (Int, Product) -> Unit

) : AdapterDelegate<List<Any>>(), ChoosePos365ServedV2 {
    private val mInflater: LayoutInflater = mActivity.layoutInflater

    private val mLayoutParamsTimer: FrameLayout.LayoutParams by lazy {
        FrameLayout.LayoutParams(convertDpToPixel(100 + 24 + 52, mActivity.resources), convertDpToPixel(48, mActivity.resources))
    }

    private val mLayoutParamsNotTimer: FrameLayout.LayoutParams by lazy {
        FrameLayout.LayoutParams(convertDpToPixel(8 * 8, mActivity.resources), convertDpToPixel(48, mActivity.resources))
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = mInflater.inflate(R.layout.item_customer_order_served_v2, parent, false)
        return ViewHolder(view, deleteClick, layoutClick, extraClick, actionW960)
    }

    /**
     * Only positions holding a Product are claimed, so onBindViewHolder can cast the item without
     * a check.
     */
    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        val data = items[position]
        return data is Product
    }

    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        // Both casts rely on isForViewType having matched and on the holder coming from this
        // delegate's onCreateViewHolder; any other holder type throws ClassCastException.
        items[position].let {
            (holder as ViewHolder).bin(it as Product)
        }

    }

    inner class ViewHolder(
        val view: View,
        private val deleteClick: (Int, Product) -> Unit,
        val layoutClick: (Int, Product) -> Unit,
        val extraClick: (Int, Product) -> Unit,
        val actionW960: (Int, Product) -> Unit
    ) : RecyclerView.ViewHolder(view) {

        /**
         * Selected state is what lets a TextView with marquee ellipsizing scroll, so these stay
         * selected for the holder's whole life.
         */
        init {
            view.productNameView.isSelected = true
            view.descriptionView.isSelected = true
            view.sumPriceView.isSelected = true
            view.priceAndCountView.isSelected = true
        }

        /**
         * Listeners are set again on every bind and replace the previous ones, so a recycled row
         * never calls back with an older product. adapterPosition is read at tap time, not at bind
         * time.
         */
        fun bin(product: Product) {
            view.setOnClickListener {
                layoutClick.invoke(adapterPosition, product)
            }

            // An animated drawable is started before the delete callback runs; a non-animated
            // drawable is skipped.
            view.replyOrderImageView.setOnClickListener {
                (it as? ImageView)?.let {
                    if (it.drawable is Animatable)
                        (it.drawable as Animatable)?.start()
                }
                deleteClick(adapterPosition, product)
            }

            view.productNameView.text = product.name

            view.descriptionView.findViewById<LinearLayout>(R.id.layoutDescriptionView).run {
                // The notes row is hidden when the description is null or empty. Its icon is also
                // hidden for timer products, even when a note is shown.
                this.visibility = if (product.description.isNullOrEmpty()) View.GONE else View.VISIBLE
                this.findViewById<TextView>(R.id.quickNotes).text = product.description
                this.findViewById<ImageView>(R.id.imgDescription).visibility = if (product.isTimer) View.GONE else View.VISIBLE
            }

            view.descriptionView.findViewById<TextView>(R.id.toppingDescriptionView).apply {
                // An empty topping description hides the view instead of leaving a blank line.
                this.visibility = if (product.descriptionTopping.isEmpty()) View.GONE else View.VISIBLE
                this.text = product.descriptionTopping
            }

            view.sumPriceView.text = product.getQuantityDisplay()
            // The HTML is parsed into styled text, and trim drops leading and trailing whitespace
            // left by the markup.
            view.priceAndCountView.text =
                Html.fromHtml(product.priceAndQuantityDisplay).trim()

            (mActivity as BaseActivity).handlerMultiUIh960Default({
                view.sumPriceView.visibility = View.GONE
                view.layoutCount.visibility = View.VISIBLE
                // An input type of 0 (no input) keeps the keyboard from editing the count. The
                // cursor is then put after the last character.
                view.etCount.inputType = 0
                view.etCount.setText(product.quantity.formatQuantity())

                view.etCount.setSelection(view.etCount.length())
                view.cardDescription.visibility = View.GONE

                // For timers the buttons become INVISIBLE rather than GONE, so they keep their
                // space and the count field stays in place.
                view.btnDescending.visibility = if (product.isTimer) View.INVISIBLE else View.VISIBLE
                view.btnAscending.visibility = if (product.isTimer) View.INVISIBLE else View.VISIBLE
                view.cardTimer.visibility = if (product.isTimer) View.VISIBLE else View.GONE
                view.cardExtraTopping.visibility = if (product.isTimer) View.GONE else View.VISIBLE

                // Only the first action is wired, to actionW960; the other two callbacks do
                // nothing.
                setupActionQuantityView(false, false, product, view.btnDescending, view.etCount, view.btnAscending,
                    { actionW960.invoke(adapterPosition, product) }, { }, { _, _ ->})


                // The listener returns false so the field's own touch handling still runs.
                // layoutClick fires once per tap, on finger up.
                view.etCount.setOnTouchListener { v, ev ->
                    if (MotionEvent.ACTION_UP == ev.action) {
                        layoutClick.invoke(adapterPosition, product)
                    }
                    return@setOnTouchListener false
                }

                view.cardExtraTopping.setOnClickListener {
                    extraClick.invoke(adapterPosition, product)
                }

            }, {
                // This variant only reveals the summed-price text and leaves the count controls as
                // the layout defines them.
                view.sumPriceView.visibility = View.VISIBLE
            })

        }

    }
}
