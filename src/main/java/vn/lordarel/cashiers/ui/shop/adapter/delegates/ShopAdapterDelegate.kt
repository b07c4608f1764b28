/*
 * Binds one non-promotion Product per cashier order row, filling name, unit, price-times-quantity,
 * line total and note, and forwarding each tap to the callbacks given to the constructor.
 * RecyclerView asks isForViewType, then onCreateViewHolder, then onBindViewHolder, which hands the
 * item to ViewHolder.bin. Shop-specific controls are set up in the UIShop lambda passed to
 * BaseActivity.handlerMultiUI. Every callback gets the holder's adapter position as it is at tap
 * time, together with the Product captured at bind time.
 */
package vn.lordarel.cashiers.ui.shop.adapter.delegates

import android.app.Activity
import android.text.Html
import android.text.InputType
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.handler.ChoosePos365ServedV2
import vn.lordarel.cashiers.util.extension.formatQuantity
import vn.lordarel.cashiers.util.extension.numberFormat

/**
 * mActivity must be a BaseActivity, since bin casts it to one and a different Activity throws
 * ClassCastException on the first bind. isRoundPrice is passed on to sumPriceDisplay for every
 * row.
 */
class ShopAdapterDelegate(
    private val mActivity: Activity,
    internal val isReturnHistory: Boolean,
    internal val clickItem: (position: Int, product: Product) -> Unit,
    private val deleteItem: (position: Int, product: Product) -> Unit,
    private val unitMoreItem: (position: Int, product: Product) -> Unit,
    internal val calculatorClick: (position: Int, product: Product) -> Unit,
    internal val actionW960: (position: Int, product: Product) -> Unit,
    internal val returnHistory: (position: Int, product: Product) -> Unit,
    internal val printDelete: (productOld: Product, productNew: Product) -> Unit,
    private val isRoundPrice: Boolean
) : AdapterDelegate<List<Any?>>(), ChoosePos365ServedV2 {

    private val mInflater: LayoutInflater = mActivity.layoutInflater

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = mInflater.inflate(R.layout.item_cashiers_order_shop, parent, false)
        return ViewHolder(view)
    }

    /**
     * Promotion products fall through to some other delegate, so this one only ever receives plain
     * products.
     */
    override fun isForViewType(items: List<Any?>, position: Int): Boolean {
        return (items[position] is Product && !(items[position] as Product).isPromotion)
    }

    /**
     * Payloads are ignored, so a partial update rebinds the whole row.
     */
    override fun onBindViewHolder(
        items: List<Any?>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        val vh = holder as ShopAdapterDelegate.ViewHolder
        vh.bin(items[position] as Product)
    }

    internal inner class ViewHolder(
        val view: View
    ) : RecyclerView.ViewHolder(view) {

        /**
         * Selection is set once per holder; a TextView needs the selected state before a marquee
         * ellipsis scrolls.
         */
        init {
            view.findViewById<TextView>(R.id.productNameView).isSelected = true
            view.findViewById<LinearLayout>(R.id.descriptionView).isSelected = true
            view.findViewById<TextView>(R.id.sumPriceView).isSelected = true
        }

        fun bin(product: Product) {
            // Listeners read adapterPosition when clicked rather than capturing the bind position,
            // so moved rows report their current index; a row already removed reports
            // RecyclerView.NO_POSITION.
            view.setOnClickListener { clickItem(this.adapterPosition, product) }
            view.findViewById<ImageView>(R.id.deleteImageView).setOnClickListener {
                deleteItem(
                    this.adapterPosition,
                    product
                )
            }
            view.findViewById<TextView>(R.id.priceAndCountView).setOnClickListener {
                unitMoreItem(
                    this.adapterPosition,
                    product
                )
            }
            view.findViewById<TextView>(R.id.productNameView).text = product.nameDisplay
            view.findViewById<TextView>(R.id.priceAndCountView).text =
                Html.fromHtml(product.priceAndQuantityDisplay).trim()
            // The text reads as the formatted unit price, then " x ", then quantityDisplay.
            view.findViewById<TextView>(R.id.priceAndCountView)?.text =
                "${numberFormat(product.price)} x ${product.quantityDisplay}"

            val unitView = view.findViewById<TextView>(R.id.unitView)
            // An empty unit string hides the unit view with GONE, so it takes no space in the row.
            if (product.currentUnitString().isNotEmpty()) {
                view.findViewById<TextView>(R.id.unitView).text = product.currentUnitString()
                unitView.visibility = View.VISIBLE
            } else
                unitView.visibility = View.GONE
            view.findViewById<TextView>(R.id.sumPriceView)?.text =
                product.sumPriceDisplay(mActivity.resources, isRoundPrice)
            val layoutDescription = view.findViewById<LinearLayout>(R.id.descriptionView)
                .findViewById<LinearLayout>(R.id.layoutDescriptionView)
            // Both null and empty descriptions hide the note block. The text is still assigned
            // below, so a recycled row never keeps an older product's note.
            if (product.description.isNullOrEmpty())
                layoutDescription.visibility = View.GONE
            else
                layoutDescription.visibility = View.VISIBLE
            layoutDescription.findViewById<TextView>(R.id.quickNotes).text =
                product.description
            // Topping descriptions are always hidden in this row type.
            view.findViewById<LinearLayout>(R.id.descriptionView)
                .findViewById<TextView>(R.id.toppingDescriptionView).visibility = View.GONE

            (mActivity as BaseActivity).handlerMultiUI(  //Show UI theo từng ngành hang (Table, Shop)
                UIShop = {
                    view.findViewById<FrameLayout>(R.id.layoutCount).visibility = View.VISIBLE
                    view.findViewById<EditText>(R.id.etCount).inputType = InputType.TYPE_NULL
                    view.findViewById<EditText>(R.id.etCount).setText(formatQuantity(product.quantity))
                    view.findViewById<EditText>(R.id.etCount)
                        .setSelection(view.findViewById<EditText>(R.id.etCount).length())
                    setupActionQuantityView(
                        isReturnHistory, true,
                        product,
                        view.findViewById(R.id.btnDescending),
                        view.findViewById(R.id.etCount),
                        view.findViewById(R.id.btnAscending),
                        {
                            // The first two lambdas given to setupActionQuantityView forward to
                            // actionW960 and returnHistory with the current adapter position. The
                            // third passes the old and new Product straight to printDelete.
                            actionW960(
                                this.adapterPosition,
                                product
                            )
                        },
                        {
                            returnHistory(
                                this.adapterPosition,
                                product
                            )
                        },
                        { productOld, productNew -> printDelete(productOld, productNew) }
                    )
                    view.findViewById<EditText>(R.id.etCount).setOnTouchListener { v, event ->
                        if (MotionEvent.ACTION_UP == event.action)
                            // Because etCount uses TYPE_NULL, touching it opens no keyboard and
                            // instead acts like a row click. Returning false leaves the touch to
                            // the EditText's own handling.
                            clickItem(this.adapterPosition, product)
                        false
                    }
                    view.findViewById<CardView>(R.id.cardCalculator).setOnClickListener {
                        // The calculator card reports its own callback rather than clickItem. In
                        // the service layout, codeSizeView shows the product code.
                        calculatorClick(this.adapterPosition, product)
                    }
                }, UITable = {}, UIService = {
                    view.findViewById<TextView>(R.id.codeSizeView).text = product.code
                }
            )

        }
    }
}
