/*
 * Renders Product rows in a RecyclerView list through the AdapterDelegates library. isForViewType
 * claims positions holding a Product, onCreateViewHolder inflates item_products into a ViewHolder,
 * and onBindViewHolder hands the item to binProduct. Binding fills the image, the upper-cased name
 * with the search text highlighted, and the formatted price, then lets the hosting BaseActivity's
 * handlerMultiUIwh960 pick one of two layouts. Both layouts change the Product's quantity in place
 * before passing the product to listener.
 */
package vn.lordarel.cashiers.ui.searchoneproduct.adapter.delegate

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

import java.util.Locale

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.handler.ChoosePos365ServedV2
import vn.lordarel.cashiers.util.extension.createDrawable
import vn.lordarel.cashiers.util.extension.loadImage
import vn.lordarel.cashiers.util.extension.numberFormat
import vn.lordarel.cashiers.util.extension.setHighlight
import vn.lordarel.cashiers.data.model.Product

/**
 * activity must be a BaseActivity, because the ViewHolder casts it and a ClassCastException
 * follows otherwise; searchText defaults to an empty string.
 */
class SearchOneProductAdapterDelegate(
    private val activity: Activity,
    private val listener: (Product) -> Double,
    private val isHw960Screen: Boolean,
    private val isNoneQuantity : Boolean,
    private val searchText: String = ""
) : AdapterDelegate<List<Any>>() {

    /**
     * Taken from the activity once and reused for every row this delegate inflates.
     */
    private val mInflater = activity.layoutInflater


    /**
     * Only Product items are claimed, so other item types in the mixed List<Any> are left for
     * other delegates.
     */
    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is Product
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself, while parent still
        // lets the layout params resolve.
        return ViewHolder(mInflater.inflate(R.layout.item_products, parent, false), listener)
    }

    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        // The cast relies on isForViewType having claimed this position; payloads are ignored, so
        // every bind redraws the whole row.
        val item = items[position] as Product
        (holder as SearchOneProductAdapterDelegate.ViewHolder).binProduct(
            item
        )
    }


    /**
     * Declared inner so binding can read the delegate's activity, isHw960Screen, isNoneQuantity
     * and searchText.
     */
    inner class ViewHolder(val view: View, val listener: (Product) -> Double) :
        RecyclerView.ViewHolder(view), ChoosePos365ServedV2 {
        private val productImageView = view.findViewById<ImageView>(R.id.imageProduct)

        private val productNameView = view.findViewById<TextView>(R.id.tvNameGroup)
        private val productPriceView = view.findViewById<TextView>(R.id.tvPrice)
        val normalLayout = view.findViewById<View>(R.id.layoutNormal)
        /**
         * Assigned only in the failure callback of init, so the failure branch in binProduct
         * depends on that same branch having run at construction; reading it otherwise throws
         * UninitializedPropertyAccessException.
         */
        lateinit var chooseLayout: View

        val btnDescendingView = view.findViewById<ImageButton>(R.id.btnDescending)
        val etCountView = view.findViewById<EditText>(R.id.etCount)
        val btnAscendingView = view.findViewById<ImageButton>(R.id.btnAscending)

        init {
            // Selected TextViews are able to run a marquee if the layout gives them one.
            productNameView.isSelected = true
            productPriceView.isSelected = true
            (activity as BaseActivity).handlerMultiUIwh960(callbackSuccess = {
            }, callbackFail = {
                chooseLayout = view.findViewById<View>(R.id.layoutChoose)
            })
        }

        fun binProduct(product: Product) {

            // The fallback drawable is chosen with the inverse of isHw960Screen.
            val image = product.getImageDefault(isHw960Screen.not())

            // Uses the first image URL, or an empty string when there are no images or that URL is
            // null, leaving loadImage with only the fallback.
            loadImage(
                productImageView,
                if (product.productImages.isNotEmpty()) product.productImages[0].imageURL
                    ?: "" else "",
                image
            )

            // Locale.ROOT keeps the upper-casing the same whatever the device language is.
            productNameView.text = product.name.toUpperCase(Locale.ROOT).trim()

            // Called after the text is set, so it acts on the final upper-cased name.
            setHighlight(
                productNameView,
                activity,
                searchText,
                true
            )

            productPriceView.text = numberFormat(product.price)
            (activity as BaseActivity).handlerMultiUIwh960(callbackSuccess = {

                val unit = if (product.isLargeUnit) product.largeUnit else product.unit

                if (unit.isNullOrEmpty()) view.findViewById<TextView>(R.id.tvUnit).visibility =
                    View.GONE
                else {
                    // The unit follows the price with a slash, e.g. unit "kg" shows "/kg".
                    view.findViewById<TextView>(R.id.tvUnit).visibility = View.VISIBLE
                    view.findViewById<TextView>(R.id.tvUnit).text = "/${unit}"
                }

                // show text qty
                if (product.quantity > 0) {
                    // Rows are recycled, so the badge is set both visible and gone here rather
                    // than left from an earlier product.
                    normalLayout.findViewById<Button>(R.id.imageSelected).visibility = View.VISIBLE
                    // Timer products, or any product when isNoneQuantity is set, show a check mark
                    // instead of the quantity.
                    normalLayout.findViewById<Button>(R.id.imageSelected).text =
                        if (product.isTimer || isNoneQuantity) "✓" else product.quantityDisplay
                } else {
                    normalLayout.findViewById<Button>(R.id.imageSelected).visibility = View.GONE
                }

                val layoutPress =
                    normalLayout.findViewById<ConstraintLayout>(R.id.layoutPress)
                layoutPress.setOnClickListener {
                    // Only a tap on an unselected product acts; a product already holding a
                    // quantity ignores further taps here.
                    if (product.quantity == 0.0) {

                        // The quantity is set before listener runs, so the listener sees the
                        // chosen amount.
                        product.setQuantityWhenChooseProduct()
                        normalLayout.findViewById<Button>(R.id.imageSelected).visibility = View.VISIBLE
                        normalLayout.findViewById<Button>(R.id.imageSelected).text = "✓"

                        listener.invoke(product)
                    }
                }
            }, callbackFail = {
                fun showChooseLayout(status: Boolean) {
                    // Local so it captures this bind's product and view; recycling makes both the
                    // expanded and collapsed looks needed.
                    if (status) {
                        view.background =
                            createDrawable(activity, R.drawable.bg_btn_white_border_primary_radius_16dp)
                        chooseLayout.visibility = View.VISIBLE

                        val description = product.description
                        if (description.isNullOrEmpty()) view.findViewById<TextView>(R.id.descriptionView).visibility =
                            View.GONE else {
                            view.findViewById<TextView>(R.id.descriptionView).visibility =
                                View.VISIBLE
                            view.findViewById<TextView>(R.id.descriptionView).text =
                                product.description
                        }

                        view.findViewById<TextView>(R.id.sumPriceView).text =
                            product.sumPriceDisplay(activity.resources)


                    } else {
                        view.background = createDrawable(activity, R.drawable.bg_white_radius_16dp)
                        chooseLayout.visibility = View.GONE
                    }

                    // isNoneQuantity keeps the panel hidden even for a selected product, though
                    // the selected background stays.
                    if(isNoneQuantity){
                        chooseLayout.visibility = View.GONE
                    }
                }

                showChooseLayout(product.quantity > 0)

                chooseLayout.setOnClickListener {
                    // Tapping the panel clears the selection: quantity back to zero, count field
                    // synced, panel collapsed, then listener notified.
                    product.quantity = 0.0
                    etCountView.setText(product.quantityDisplay)
                    showChooseLayout(false)
                    listener.invoke(product)
                }

                normalLayout.setOnClickListener {
                    // Selects only while the quantity is zero, mirroring the tap handling of the
                    // other layout.
                    if (product.quantity == 0.0) {
                        product.setQuantityWhenChooseProduct()
                        showChooseLayout(product.quantity > 0)
                        listener.invoke(product)
                    }
                }

                setupActionQuantityView(
                    false,
                    false,
                    product,
                    btnDescendingView,
                    etCountView,
                    btnAscendingView,
                    {
                        // Runs after a quantity change, so the panel collapses once the count
                        // drops to zero before listener is told.
                        showChooseLayout(product.quantity > 0)
                        listener.invoke(product)
                    },
                    {
                    },
                    { old: Product, new: Product ->
                    })


            })

        }
    }
}
