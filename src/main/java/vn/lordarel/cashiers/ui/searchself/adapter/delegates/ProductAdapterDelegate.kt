/*
 * Draws Product items for a RecyclerView that uses the AdapterDelegates library. isForViewType
 * claims only positions that hold a Product, and onBindViewHolder casts both the holder and the
 * item and then calls binProduct. A tap on the product image shows and animates the selected
 * marker, calls setQuantityWhenChooseProduct and passes the product to the listener. The given
 * activity must be a BaseActivity, because its item width and its animation are read through a
 * cast.
 */
package vn.lordarel.cashiers.ui.searchself.adapter.delegates

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.handler.ChoosePos365ServedV2
import vn.lordarel.cashiers.util.extension.loadImage
import vn.lordarel.cashiers.util.extension.numberFormat

class ProductAdapterDelegate(
    private val activity: Activity,
    private val listener: (Product) -> Unit,
    private val preferencesHelper: PreferencesHelper
) :
    AdapterDelegate<List<Any>>() {

    private val mInflater = activity.layoutInflater
    /**
     * The cast throws ClassCastException if the activity is not a BaseActivity, and this runs when
     * the delegate is constructed.
     */
    private val mWidthItem =
        activity.resources.getDimensionPixelSize((activity as BaseActivity).widthItemProduct)
    /**
     * This field is shared by every holder of the delegate, so a new tap clears the animation on
     * the marker that was tapped before it and only the latest marker keeps animating.
     */
    private var mCacheViewAnimation: View? = null
    private val isStockControlWhenSelling =
        preferencesHelper.getSessionSetting().settings.stockControlWhenSelling

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = mInflater.inflate(R.layout.item_product_self, parent, false)
        return ViewHolder(view, listener)
    }

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is Product
    }

    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        (holder as ProductAdapterDelegate.ViewHolder).binProduct(items[position] as Product)
    }

    /**
     * The holder is inner so that it can read the activity, mWidthItem and mCacheViewAnimation of
     * the delegate.
     */
    private inner class ViewHolder(
        val view: View,
        val listener: (Product) -> Unit
    ) : RecyclerView.ViewHolder(view), ChoosePos365ServedV2 {

        private val productImageView: ImageView = view.findViewById(R.id.imageProduct)
        private val productNameView: TextView = view.findViewById(R.id.tvNameGroup)
        private val productPriceView: TextView = view.findViewById(R.id.tvPrice)
        private val productOnHandView: TextView = view.findViewById(R.id.tvOnHand)
        private val normalLayout = view.findViewById<CardView>(R.id.layoutNormal)


        init {
            // Every row gets the fixed width from BaseActivity rather than the width set in the
            // layout.
            view.findViewById<ConstraintLayout>(R.id.constraintLayout).layoutParams.width =
                mWidthItem
            // A TextView must be selected before a marquee ellipsize, if the layout sets one, will
            // scroll.
            productNameView.isSelected = true
            productPriceView.isSelected = true
            productOnHandView.isSelected = true
        }

        fun binProduct(product: Product) {

            // The image is the URL of the first product image, with getImageDefault(false) as the
            // fallback when there are no images or the URL is null.
            loadImage(
                productImageView, if (product.productImages.isNotEmpty())
                    product.productImages[0].imageURL ?: ""
                else "",
                product.getImageDefault(false)
            )

            productNameView.text = product.name.trim()
            productPriceView.text = product.price.numberFormat()
            // Timer products and productType 2 use a neutral colour and show the placeholder;
            // other products hide on-hand when it is zero or below.
            productOnHandView.setTextColor(
                activity.resources.getColor(
                    if (product.isTimer || product.productType == 2) {
                        // Visibility is set as a side effect while the colour is chosen: onHand 3
                        // shows the count in the note colour, and onHand 0 or below hides the
                        // view.
                        productOnHandView.visibility = View.VISIBLE
                        R.color.activity_search_color_text
                    }
                    else if (product.onHand > 0) {
                        productOnHandView.visibility = View.VISIBLE
                        R.color.colorLoginTextViewTextNote
                    } else {
                        productOnHandView.visibility = View.GONE
                        R.color.colorMainSearchFalse
                    }
                )
            )
            // This repeats the colour condition, so timer and type-2 products show "---" and not a
            // stock count.
            if (product.isTimer || product.productType == 2) {
                productOnHandView.text = "---"
            } else {
                productOnHandView.text = product.onHand.numberFormat()
            }
            // The large unit is used when isLargeUnit is set. A unit of "box" shows "/box", and a
            // null or empty unit hides the unit view.
            val unit = if (product.isLargeUnit) product.largeUnit else product.unit

            if (unit.isNullOrEmpty()) {
                view.findViewById<TextView>(R.id.tvUnit).visibility = View.GONE
            } else {
                view.findViewById<TextView>(R.id.tvUnit).visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.tvUnit).text = "/${unit}"
            }

            // Holders are recycled, so both branches are needed; otherwise a marker left from
            // another product could stay on screen.
            if(product.quantity > 0){
                normalLayout.findViewById<ImageView>(R.id.imageSelected).visibility = View.VISIBLE
            }else {
                normalLayout.findViewById<ImageView>(R.id.imageSelected).visibility = View.GONE
            }

            // The listener is set again on every bind so that it captures the product now bound to
            // this holder.
            productImageView.setOnClickListener {
                // The animation starts only when the marker is hidden. Tapping a product that is
                // already selected skips the animation but still changes its quantity and calls
                // the listener.
                if (normalLayout.findViewById<ImageView>(R.id.imageSelected).visibility == View.GONE) {
                    normalLayout.findViewById<ImageView>(R.id.imageSelected).visibility =
                        View.VISIBLE
                    mCacheViewAnimation?.clearAnimation()
                    mCacheViewAnimation =
                        normalLayout.findViewById<ImageView>(R.id.imageSelected)
                    mCacheViewAnimation?.startAnimation((activity as BaseActivity).animation)

                }
                // The quantity changes before the listener runs, so the listener receives the
                // updated product.
                product.setQuantityWhenChooseProduct()

                listener(product)
            }



        }


    }

}
