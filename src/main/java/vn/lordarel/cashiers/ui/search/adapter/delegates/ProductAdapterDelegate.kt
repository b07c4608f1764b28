package vn.lordarel.cashiers.ui.search.adapter.delegates

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.handler.ChoosePos365ServedV2
import vn.lordarel.cashiers.util.extension.formatQuantity
import vn.lordarel.cashiers.util.extension.numberFormat
import vn.lordarel.cashiers.util.extension.createDrawable
import vn.lordarel.cashiers.util.extension.loadImage
import vn.lordarel.cashiers.util.extension.setHighlight
import kotlin.math.ceil

class ProductAdapterDelegate(
    val activity: Activity,
    private val listener: (product: Product) -> Double,
    private val isHw960Screen: Boolean,
    val isNoneQuantity: Boolean,
    val preferencesHelper: PreferencesHelper,
    private val searchText: String = ""
) :
    AdapterDelegate<List<Any>>() {
    private val mInflater: LayoutInflater = activity.layoutInflater
    private var mCacheViewAnimation: View? = null

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        // Only product rows are handled here; other row types fall to other delegates.
        return items[position] is Product
    }

    /**
     * implementation should NEVER return null as no further checks will be performed and an exception
     * will be thrown
     */
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(mInflater.inflate(R.layout.item_products, parent, false), listener)
    }

    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        val viewHolder: ViewHolder = holder as ViewHolder
        val product: Product = items[position] as Product

        // Show the code when a neighbouring product has the same name and price
        var showCode =
            if (position > 0 && (items[position - 1] as? Product)?.let { checkDuplicateDisplay(product, it) } == true) {
                true
            } else {
                // Neighbours that are not products count as no match.
                if (position < items.size - 1) {
                    (items[position + 1] as? Product)?.let { it1 -> checkDuplicateDisplay(product, it1) }
                        ?: false
                } else {
                    false
                }
            }

        viewHolder.binProduct(product, showCode)
    }

    private fun checkDuplicateDisplay(odj1: Product, odj2: Product): Boolean {
        // Both name and price must be equal; equal names with different prices stay
        // distinguishable by price alone.
        return odj1.name == odj2.name && odj1.price == odj2.price
    }

    /**
     * ViewHolder
     */
    inner class ViewHolder internal constructor(
        val view: View,
        val listener: (product: Product) -> Double
    ) :
        RecyclerView.ViewHolder(view), ChoosePos365ServedV2 {

        private val productImageView: ImageView = view.findViewById(R.id.imageProduct)
        private val productNameView: TextView = view.findViewById(R.id.tvNameGroup)
        private val productPriceView: TextView = view.findViewById(R.id.tvPrice)
        private val productCodeView: TextView = view.findViewById(R.id.tvCode)
        /**
         * Set nowhere in the constructor, so it must be assigned before the second handler branch
         * of binding runs, or reading it throws.
         */
        lateinit var chooseLayout: View
        val normalLayout: View = view.findViewById(R.id.layoutNormal)
        val btnDescendingView: ImageButton = view.findViewById(R.id.btnDescending)
        val etCountView: EditText = view.findViewById(R.id.etCount)
        val btnAscendingView: ImageButton = view.findViewById(R.id.btnAscending)

        init {
            productNameView.isSelected = true
            productPriceView.isSelected = true
            (activity as BaseActivity).handlerMultiUIwh960({
                // Menu item size picks the tile width: 1 small, 3 large, 2 or any other value the
                // default size.
                when (preferencesHelper.menuItemSize) {
                    1 -> {
                        view.findViewById<ConstraintLayout>(R.id.layoutPress).layoutParams.width =
                            activity.resources.getDimensionPixelSize(R.dimen.main_search_product_image_size_small)
                    }
                    2 -> {
                        view.findViewById<ConstraintLayout>(R.id.layoutPress).layoutParams.width =
                            activity.resources.getDimensionPixelSize(R.dimen.main_search_product_image_size)
                    }
                    3 -> {
                        view.findViewById<ConstraintLayout>(R.id.layoutPress).layoutParams.width =
                            activity.resources.getDimensionPixelSize(R.dimen.main_search_product_image_size_large)
                    }
                    else -> {
                        view.findViewById<ConstraintLayout>(R.id.layoutPress).layoutParams.width =
                            activity.resources.getDimensionPixelSize(R.dimen.main_search_product_image_size)
                    }
                }
            }) {
                chooseLayout = view.findViewById(R.id.layoutChoose)
            }
        }

        fun binProduct(product: Product, showCode: Boolean) {
            // The fallback image depends on the screen flag, inverted here.
            val defaultImage = product.getImageDefault(!isHw960Screen)
            loadImage(
                productImageView,
                if (product.productImages.isNotEmpty()) product.productImages[0].imageURL
                    ?: "" else "",
                defaultImage
            )
            productImageView.background =
                activity.resources.getDrawable(R.color.very_light_grey)
            productNameView.text = product.name
            // Highlighting is applied after the text is set, since it works on the name already in
            // the view.
            productNameView.setHighlight(activity, searchText, true)
            if (showCode) {
                productCodeView.text = product.code
                productCodeView.visibility = View.VISIBLE
            } else {
                // Hidden with GONE so the name and price take up the freed space.
                productCodeView.visibility = View.GONE
            }
            productPriceView.text = product.price.numberFormat()
            (activity as BaseActivity).handlerMultiUIwh960({
                val unit = if (product.isLargeUnit) {
                    product.largeUnit
                } else {
                    product.unit
                }
                // An empty unit hides the label instead of showing a lone slash.
                if (unit.isEmpty()) {
                    view.findViewById<TextView>(R.id.tvUnit).visibility = View.GONE
                } else {
                    view.findViewById<TextView>(R.id.tvUnit).visibility = View.VISIBLE
                    view.findViewById<TextView>(R.id.tvUnit).text = "/$unit"
                }
                displayQuantity(this, product, this@ProductAdapterDelegate, product.quantity)

                normalLayout.findViewById<ConstraintLayout>(R.id.layoutPress).setOnClickListener {
                    // Each tap adds the product's step rather than one, so with a step of 0.5 two
                    // taps give 1.0 before the listener can adjust it.
                    product.quantity += product.quantityWhenChooseProduct

                    // The badge is refreshed before the listener runs, so the tap shows at once
                    // even when the listener keeps the same value.
                    displayQuantity(this, product, this@ProductAdapterDelegate, product.quantity)
                    val quantityResult = listener(product)
                    // Only a positive result that differs from the local count replaces it; a zero
                    // or negative return from the listener leaves the incremented quantity as
                    // shown.
                    if (quantityResult != product.quantity && quantityResult > 0.0) {
                        product.quantity = quantityResult
                        displayQuantity(
                            this,
                            product,
                            this@ProductAdapterDelegate,
                            product.quantity
                        )
                    }
                }
            }, {
                chooseLayout.setOnClickListener {
                    // Clearing the count here resets the field and hides the panel before the
                    // listener is told, so the listener sees a quantity of zero.
                    product.quantity = 0.0
                    etCountView.setText(product.quantityDisplay)

                    showChooseLayout(
                        this,
                        this@ProductAdapterDelegate,
                        product,
                        product,
                        false
                    )
                    listener(product)
                }
                normalLayout.setOnClickListener {
                    // In quantity-free mode a second tap on a chosen product clears it, so the
                    // tile acts as a toggle; otherwise the quantity is set to its choose value.
                    if (isNoneQuantity && product.quantity > 0.0) {
                        product.quantity = 0.0
                    } else {
                        product.setQuantityWhenChooseProduct()
                    }
                    etCountView.setText(product.quantityDisplaySearch())
                    showChooseLayout(
                        this,
                        this@ProductAdapterDelegate,
                        product,
                        product,
                        product.quantity > 0.0
                    )
                    listener(product)
                }
                // Binding restores the selected or plain look from the current quantity, which
                // matters because recycled holders keep the previous item's state.
                showChooseLayout(
                    this,
                    this@ProductAdapterDelegate,
                    product,
                    product,
                    product.quantity > 0.0
                )
                setupActionQuantityView(
                    false,
                    false,
                    product,
                    btnDescendingView,
                    etCountView,
                    btnAscendingView,
                    {
                        showChooseLayout(
                            this,
                            this@ProductAdapterDelegate,
                            product,
                            product,
                            true
                        )
                        listener(product)
                    }, {}) { _, _ ->
                }
            })
        }

        private fun displayQuantity(
            viewHolder: ViewHolder,
            product: Product,
            adapterDelegate: ProductAdapterDelegate,
            quantity: Double
        ) {
            // Zero or negative quantities hide the badge entirely.
            if (quantity > 0) {
                viewHolder.normalLayout.findViewById<Button>(R.id.imageSelected).visibility =
                    View.VISIBLE
                // A whole count such as 3.0 shows as a number; a fraction such as 2.5, a timer
                // product or a quantity-free mode shows a check mark instead.
                viewHolder.normalLayout.findViewById<Button>(R.id.imageSelected).text =
                    if (!product.isTimer && !adapterDelegate.isNoneQuantity && quantity == ceil(
                            quantity
                        )
                    )
                        quantity.formatQuantity()
                    else
                        "✓"
            } else {
                viewHolder.normalLayout.findViewById<Button>(R.id.imageSelected).visibility =
                    View.GONE
            }
        }

        private fun showChooseLayout(
            viewHolder: ViewHolder,
            adapterDelegate: ProductAdapterDelegate,
            product: Product,
            product1: Product,
            boolean: Boolean,
        ) {
            if (boolean) {
                viewHolder.view.background = createDrawable(
                    adapterDelegate.activity,
                    R.drawable.bg_btn_white_border_primary_radius_16dp
                )
                viewHolder.chooseLayout.visibility = View.VISIBLE
                // Type 2 products price differently: timers have no fixed total yet, and
                // percentage items show base price times quantity with a percent sign, e.g. 10 × 2
                // gives "20 %".
                if (product.productType == 2) {
                    if (product.isTimer) {
                        viewHolder.view.findViewById<TextView>(R.id.sumPriceView).text = "--"
                    } else {
                        if (product.isPercentageOfTotalOrder) {
                            viewHolder.view.findViewById<TextView>(R.id.sumPriceView).text =
                                (product.basePrice * product.quantity).numberFormat() + " %"
                        } else {
                            viewHolder.view.findViewById<TextView>(R.id.sumPriceView).text =
                                product1.sumPriceDisplay(activity.resources)
                        }
                    }
                } else {
                    // Other types format the total with the currency check from preferences.
                    viewHolder.view.findViewById<TextView>(R.id.sumPriceView).text =
                        product1.sumPriceDisplay(
                            activity.resources,
                            isRoundPrice = adapterDelegate.preferencesHelper.checkCurrencyVnd()
                        )
                }
            } else {
                viewHolder.view.background = createDrawable(
                    adapterDelegate.activity,
                    R.drawable.bg_white_radius_16dp
                )
                viewHolder.chooseLayout.visibility = View.GONE
            }
            // In quantity-free mode the choose panel stays hidden even after the selected border
            // has been applied above.
            if (adapterDelegate.isNoneQuantity) {
                viewHolder.chooseLayout.visibility = View.GONE
            }
        }
    }
}
