/*
 * Renders each Product entry of a mixed self-order list as one RecyclerView row and sends the
 * row's taps to the lambdas given to the constructor. The delegate claims a position in
 * isForViewType, inflates a ViewHolder in onCreateViewHolder, and fills it through bin on every
 * bind. bin sets the name, price, total, notes and toppings. It then hands a success callback to
 * the activity's handlerMultiUIh960Default, and only that callback shows the quantity editor and
 * the timer or topping cards. The quantity buttons are wired by setupActionQuantityView from
 * ChoosePos365ServedV2.
 */
package vn.lordarel.cashiers.ui.selforder.adapter.delegates

import android.app.Activity
import android.text.Html
import android.text.InputType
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

import kotlinx.android.synthetic.main.item_cashiers_order_restaurant_v2.view.*

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.handler.ChoosePos365ServedV2
import vn.lordarel.cashiers.util.extension.convertDpToPixel
import vn.lordarel.cashiers.util.extension.formatQuantity

/**
 * Every index-taking callback is passed adapterPosition as read when the event fires, so it
 * reflects the row's current place in the list. mActivity must be a BaseActivity, because bin
 * casts it.
 */
class SelfAdapterDelegate(
        private val mActivity: Activity,
        private val isReturnHistory: Boolean,
        val clickItem: (index: Int, product: Product) -> Unit,
        private val deleteItem: (index: Int, product: Product) -> Unit,
        private val unitMoreItem: (index: Int, product: Product) -> Unit,
        private val extraClick: (index: Int, product: Product) -> Unit,
        private val actionW960: (index: Int, product: Product) -> Unit,
        private val returnHistory: ((index: Int, product: Product) -> Unit),
        private val printDelete: (productDelete : Product, productNew : Product) -> Unit,
) : AdapterDelegate<List<Any>>(), ChoosePos365ServedV2 {

    private val mInflater: LayoutInflater = mActivity.layoutInflater

    /**
     * attachToRoot is false so RecyclerView can attach the inflated row itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
            ViewHolder(mInflater.inflate(R.layout.item_cashiers_order_restaurant_v2, parent, false))

    /**
     * Only Product items are claimed, and other item types in the same list are left to other
     * delegates.
     */
    override fun isForViewType(items: List<Any>, position: Int): Boolean =
            items[position] is Product

    /**
     * Payloads are ignored, so every bind rebuilds the whole row, and the cast depends on
     * isForViewType having matched this position.
     */
    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) =
            (holder as ViewHolder).bin(items[position] as Product)

    /**
     * Count field size for timer products is 176 dp by 48 dp. It is built lazily on first use, and
     * then this one object is given to every timer row.
     */
    val mLayoutParamsTimer : FrameLayout.LayoutParams by lazy {
        FrameLayout.LayoutParams(
            176.convertDpToPixel(mActivity.resources),
            48.convertDpToPixel(mActivity.resources)
        )
    }

    /**
     * Count field size for products without a timer is 64 dp by 48 dp, shared across rows in the
     * same way.
     */
    val mLayoutParamsNotTimer : FrameLayout.LayoutParams by lazy {
        FrameLayout.LayoutParams(
            64.convertDpToPixel(mActivity.resources),
            48.convertDpToPixel(mActivity.resources)
        )
    }

    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        /**
         * These text views are marked selected once per holder, which TextView needs before a
         * marquee ellipsize can scroll.
         */
        init {
            view.productNameView.isSelected = true
            view.descriptionView.isSelected = true
            view.sumPriceView.isSelected = true
            // The count ring is hidden once at creation, and bin never shows it.
            view.imageCountRing.visibility = View.GONE
        }

        /**
         * Listeners are set again on each bind, which replaces those of a recycled holder so
         * clicks act on the newly bound product.
         */
        fun bin(product: Product) {
            // click on root item
            view.setOnClickListener { clickItem.invoke(adapterPosition, product) }
            // click button delete
            view.deleteImageView.setOnClickListener { deleteItem.invoke(adapterPosition, product) }
            // click button unit more
            view.priceAndCountView.setOnClickListener { unitMoreItem.invoke(adapterPosition, product) }
            // set display product name
            view.productNameView.text = product.nameDisplay
            // hide unit
            view.unitView.visibility = View.GONE
            // set display price
            view.priceAndCountView.text = Html.fromHtml(product.priceAndQuantityDisplay).trim()
            // set display total price
            view.sumPriceView.text = product.sumPriceDisplay(mActivity.resources)
            // set text quick notes
            val descriptionLayout = view.descriptionView.findViewById<LinearLayout>(R.id.layoutDescriptionView)
            // The notes block is hidden when description is null or empty.
            descriptionLayout.visibility = if (product.description.isNullOrEmpty()) View.GONE else View.VISIBLE
            descriptionLayout.findViewById<TextView>(R.id.quickNotes).text = product.description
            // The notes icon is hidden for timer products.
            descriptionLayout.findViewById<ImageView>(R.id.imgDescription).visibility = if (product.isTimer) View.GONE else View.VISIBLE
            // set text choose topping
            view.descriptionView.findViewById<TextView>(R.id.toppingDescriptionView).run {
                // The topping line appears only when descriptionTopping has text.
                visibility = if (product.descriptionTopping.isEmpty()) View.GONE else View.VISIBLE
                text = product.descriptionTopping
            }

            (mActivity as BaseActivity).handlerMultiUIh960Default(callbackSuccess = {
                view.layoutCount.visibility = View.VISIBLE
                view.etCount.inputType = InputType.TYPE_NULL
                view.etCount.layoutParams = if (product.isTimer) mLayoutParamsTimer else mLayoutParamsNotTimer
                view.etCount.setText(product.quantity.formatQuantity())
                view.etCount.setSelection(view.etCount.length())
                view.cardDescription.visibility = View.GONE

                view.btnDescending.visibility = if (product.isTimer) View.GONE else View.VISIBLE
                view.btnAscending.visibility = if (product.isTimer) View.GONE else View.VISIBLE
                view.cardTimer.visibility = if (product.isTimer) View.VISIBLE else View.GONE
                view.cardExtraTopping.visibility = if (product.isTimer) View.GONE else View.VISIBLE
                setupActionQuantityView(
                    isReturnHistory,
                    true,
                    product,
                    view.btnDescending,
                    view.etCount,
                    view.btnAscending,
                    {
                        // Inside RecyclerView, adapterPosition is -1 (NO_POSITION) if the row has
                        // been removed or not yet laid out when this runs.
                        actionW960.invoke(this.adapterPosition, product)
                    },
                    {
                        returnHistory.invoke(this.adapterPosition, product)
                    }, { productDelete: Product, productNew: Product ->
                        printDelete.invoke(productDelete, productNew)
                    })

                view.etCount.setOnTouchListener { _, event ->
                    when (event.action) {
                        // The count field has inputType TYPE_NULL, so lifting a finger on it opens
                        // no keyboard and instead acts as a click on the row.
                        MotionEvent.ACTION_UP -> {
                            clickItem.invoke(adapterPosition, product)
                        }
                    }
                    // Returning false leaves the touch to the EditText's own handling.
                    return@setOnTouchListener false
                }

                view.cardExtraTopping.setOnClickListener {
                    extraClick.invoke(this.adapterPosition, product)
                }


            }, callbackFail = {})
        }
    }
}
