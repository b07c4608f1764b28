/*
 * Renders non-promotion Product rows of a restaurant order list in a RecyclerView built from
 * adapter delegates. The delegate claims a position only when its item is a Product whose
 * isPromotion is false. It inflates one row layout per holder and, on each bind, writes the
 * product's name, prices, quantity, notes and toppings into that row. Taps on the row, delete
 * icon, count field, topping card and quantity controls are passed back through the constructor
 * callbacks with the holder's adapter position at the moment of the event. Binding casts the
 * activity to BaseActivity, so the host activity must be one.
 */
package vn.lordarel.cashiers.ui.restaurantV2.adapter.delegates

import android.app.Activity
import android.graphics.Paint
import android.text.InputType
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate
import kotlinx.android.synthetic.main.item_cashiers_order_restaurant_v2.view.*
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.handler.ChoosePos365ServedV2
import vn.lordarel.cashiers.util.extension.convertDpToPixel
import vn.lordarel.cashiers.util.extension.formatQuantity
import vn.lordarel.cashiers.util.extension.numberFormat

class RestaurantMenuAdapterDelegate(

        private val showExtra: Boolean,
        private val mActivity: Activity,
        private val isReturnHistory: Boolean,
        private val clickItem: (Int, Product) -> Unit,
        private val deleteItem: (Int, Product) -> Unit,
        private val extraClick: (Int, Product) -> Unit,
        private val actionW960: (Int, Product) -> Unit,
        private val returnHistory: (Int, Product) -> Unit,
        private val printDelete: (Product, Product) -> Unit,
        private val isRoundPrice: Boolean = false
) : AdapterDelegate<List<Any>>(), ChoosePos365ServedV2 {

    private val mInflater: LayoutInflater = mActivity.layoutInflater
    private val mLayoutParamsTimer: FrameLayout.LayoutParams by lazy {
        FrameLayout.LayoutParams(176.convertDpToPixel(mActivity.resources),
                48.convertDpToPixel(mActivity.resources))
    }

    private val mLayoutParamsNotTimer: FrameLayout.LayoutParams by lazy {
        FrameLayout.LayoutParams(64.convertDpToPixel(mActivity.resources),
                48.convertDpToPixel(mActivity.resources))
    }


    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val v = mInflater.inflate(R.layout.item_cashiers_order_restaurant_v2, parent, false)
        return ViewHolder(v)
    }

    /**
     * Any item that is not a Product, or is a promotion Product, returns false, so the delegates
     * manager looks for another delegate for that position.
     */
    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        if (items[position] is Product) {
            val product = items[position] as Product
            return !product.isPromotion
        }
        return false
    }

    /**
     * Payloads are ignored, so every bind redraws the whole row. The cast holds because this
     * method only runs for positions where isForViewType returned true.
     */
    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        (holder as ViewHolder).bin(items[position] as Product)
    }

    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        /**
         * These text views are set selected once per holder so they can run marquee scrolling if
         * the layout gives them marquee ellipsizing.
         */
        init {
            view.productNameView.isSelected = true
            view.descriptionView.isSelected = true
            view.sumPriceView.isSelected = true
            view.priceAndCountView.isSelected = true
        }

        fun bin(item: Product) {
            // Listeners are set again on every bind because holders are recycled. The item is
            // captured at bind time, while adapterPosition is read when the click happens, so it
            // reflects any moves made since the bind.
            view.setOnClickListener { clickItem(this@ViewHolder.adapterPosition, item) }
            view.deleteImageView?.setOnClickListener { deleteItem(this@ViewHolder.adapterPosition, item) }
            view.productNameView.text = item.nameDisplay
            // Timer items show a clock, gray once stopped. Other items show a bell that stays in
            // the order state while quantity exceeds processed. For example, quantity 3 with
            // processed 2 shows ic_bell_order, and 3 with 3 shows ic_bell_checked.
            if (item.isTimer) {
                view.imageCountRing.setImageResource(if (item.stopTimer)
                    R.drawable.ic_access_time_gray
                else R.drawable.ic_access_time_blue_24dp)
            } else {
                view.imageCountRing.setImageResource(if (item.quantity > item.processed) R.drawable.ic_bell_order else
                    R.drawable.ic_bell_checked)
            }
            // With a discount, txtPriceDiscount shows price. priceAndCountView shows the
            // undiscounted figure struck through: unitPrice for special-timer items, otherwise
            // basePriceCustom. The strikethrough flag is set or cleared on every bind so a
            // recycled row does not keep it.
            if (item.discountRatio > 0) {
                view.txtPriceDiscount?.text = item.price.numberFormat()
                view.priceAndCountView?.text = (if (item.hasSpecialTimer()) item.unitPrice else item.basePriceCustom).numberFormat()
                view.txtPriceDiscount?.visibility = View.VISIBLE
                view.priceAndCountView.paintFlags = (view.txtPriceDiscount.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG)
            } else {
                view.priceAndCountView?.text = item.price.numberFormat()
                view.txtPriceDiscount?.visibility = View.GONE
                view.priceAndCountView.paintFlags = (view.txtPriceDiscount.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv())
            }
            view.txtCount?.text = " x ${item.quantityDisplay}"
            // The unit label is shown, and its text set, only when the unit string is non-empty
            // and the item has no special timer.
            view.unitView.visibility = if (item.currentUnitString().isNotEmpty() && !item.hasSpecialTimer()) {
                view.unitView.text = item.currentUnitString()
                View.VISIBLE
            } else View.GONE
            view.sumPriceView?.text = item.sumPriceDisplay(mActivity.resources,isRoundPrice)
            // The note block is hidden when the description is null or empty. Its icon is hidden
            // for timer items.
            view.descriptionView.layoutDescriptionView.visibility = if (item.description.isNullOrEmpty()) View.GONE else View.VISIBLE
            view.descriptionView.layoutDescriptionView.quickNotes.text = item.description
            view.descriptionView.layoutDescriptionView.imgDescription.visibility = if (item.isTimer) View.GONE else View.VISIBLE

            view.descriptionView.toppingDescriptionView.apply {
                val desToping = item.descriptionTopping
                visibility = if (desToping.isNullOrEmpty()) View.GONE else View.VISIBLE
                text = desToping
            }

            (mActivity as BaseActivity).handlerMultiUIh960Default({
                // The processed badge is hidden when everything or nothing is processed, or for
                // timer items. For example, quantity 5 with processed 2 shows "2". Counts above 10
                // use 8sp text instead of 9sp.
                view.tvCountRing.visibility = if (item.quantity == item.processed || item.isTimer || item.processed == 0.0) {
                    View.GONE
                } else {
                    view.tvCountRing.textSize = if (item.processed > 10) 8F else 9F
                    view.tvCountRing.text = item.processed.numberFormat()
                    View.VISIBLE
                }
                view.layoutCount.visibility = View.VISIBLE
                // TYPE_NULL keeps the keyboard from opening. The touch listener below sends each
                // ACTION_UP to clickItem and returns false, so the field still gets the event.
                view.etCount.inputType = InputType.TYPE_NULL
                view.etCount.setText(item.quantity.formatQuantity())
                view.etCount.setSelection(view.etCount.length())
                view.cardDescription.visibility = View.GONE
                view.btnDescending.visibility = if (item.isTimer) View.GONE else View.VISIBLE
                view.btnAscending.visibility = if (item.isTimer) View.GONE else View.VISIBLE
                view.cardTimer.visibility = if (item.isTimer) View.VISIBLE else View.GONE
                view.cardExtraTopping.visibility = if (item.isTimer || !showExtra) View.GONE else View.VISIBLE
                view.background = if (item.isChooseState) mActivity.resources.getDrawable(R.drawable.bg_very_light_primary_border_primary_radius_8dp) else mActivity.resources.getDrawable(R.drawable.bg_white_border_gray_radius_8dp)
                // Of the three trailing lambdas, the first two read the holder's position when
                // they fire and forward to actionW960 and returnHistory. The last passes both
                // products straight to printDelete.
                setupActionQuantityView(isReturnHistory, true, item, view.btnDescending, view.etCount, view.btnAscending, {
                    actionW960(this.adapterPosition, item)
                }, {
                    returnHistory(this.adapterPosition, item)
                }) { old, new ->
                    printDelete(old, new)
                }
                view.etCount.setOnTouchListener { v, event ->
                    if (MotionEvent.ACTION_UP == event.action) {
                        clickItem(this@ViewHolder.adapterPosition, item)
                    }
                    false
                }
                view.cardExtraTopping?.setOnClickListener {
                    extraClick(this@ViewHolder.adapterPosition, item)
                }
            }) {

            }
        }
    }
}
