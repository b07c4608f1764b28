/*
 * Adapts Product entries of a mixed List<Any> into rows of a RecyclerView built from
 * item_products, and reports each pick to the listener passed in. BaseActivity.handlerMultiUIwh960
 * takes two lambdas and chooses one of them to run, both in the holder's init and in binding. The
 * first lambda shows a unit label and a selection badge that animates on image taps. The second
 * uses a choose overlay and the quantity buttons. Taps change the product's quantity, and the
 * listener is then called.
 */
package vn.lordarel.cashiers.ui.edit.inventoryEdit.adapter.delegate

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.amulyakhare.textdrawable.TextDrawable
import com.amulyakhare.textdrawable.util.ColorGenerator
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.handler.ChoosePos365ServedV2
import vn.lordarel.cashiers.util.extension.loadImage
import vn.lordarel.cashiers.util.extension.numberFormat

class ProductChooseDelegate(private val activity: Activity, private val listener:(Product)->Unit, private val preferencesHelper: PreferencesHelper) : AdapterDelegate<List<Any>>() {
    private val mInflater: LayoutInflater = activity.layoutInflater
    /**
     * Shared by every holder of this delegate: a tap clears the animation on the previously
     * animated badge before animating the new one, so at most one badge is left animating.
     */
    private var mCacheViewAnimation: View? =null

    /**
     * Rebuilt on each bind that needs a letter image, so it only holds the drawable from the most
     * recent such bind.
     */
    lateinit var charTextDrawable: TextDrawable

    inner class  ViewHolder(val view:  View, val listener: (Product) -> Unit) : RecyclerView.ViewHolder(view),
        ChoosePos365ServedV2 {

        val productImageView = view.findViewById<ImageView>(R.id.imageProduct)
        private val productNameView = view.findViewById<TextView>(R.id.tvNameGroup)
        private val productPriceView = view.findViewById<TextView>(R.id.tvPrice)

        val normalLayout: View = view.findViewById(R.id.layoutNormal)

        val btnDescendingView = view.findViewById<ImageButton>(R.id.btnDescending)
        val etCountView = view.findViewById<EditText>(R.id.etCount)
        val btnAscendingView = view.findViewById<ImageButton>(R.id.btnAscending)

        /**
         * Assigned only in the second init lambda, so it may be read only in code that runs in
         * that same second branch, which is where binProduct uses it.
         */
        lateinit var chooseLayout: View
        init {
            // A TextView set as selected is what lets marquee-ellipsized text scroll, if the
            // layout uses marquee.
            productNameView.isSelected = true
            productPriceView.isSelected = true

            (activity as BaseActivity).handlerMultiUIwh960({

            }, {
                chooseLayout = view.findViewById<View>(R.id.layoutChoose)
            })
        }

        @SuppressLint("SetTextI18n")
        fun binProduct(product: Product) {
            val generator = ColorGenerator.MATERIAL
            val colorS = generator

            // Initials shown in place of the product image: the first two letters of a single word,
            // otherwise the first letters of the first and second words
            var str: String
            // Example: "Coca Cola" gives index 5 and "CC", "tea" gives "TE", "A" gives "A", and an
            // empty name splits to one empty word and gives "".
            str =if(product.name.split(" ").size==1){
                if (product.name.isNotEmpty()) {
                    if (product.name.length == 1) product.name.substring(0, 1).toUpperCase() else product.name.substring(0, 2).toUpperCase()
                } else ""
            }else {
                val infoCharSecondIndex = product.name.indexOf(product.name.split(" ")[1])
                val s = if (product.name.isNotEmpty()) product.name.substring(0, 1).toUpperCase() else ""
                val y = if (product.name.isNotEmpty()) product.name.substring(infoCharSecondIndex, infoCharSecondIndex+1).toUpperCase() else ""
                s + y
            }

            // ColorGenerator picks the colour from the key's hash, so products with the same
            // initials always get the same colour.
            val color = colorS.getColor(str)


            if (product.productImages.isNotEmpty()) {
                productImageView.loadImage(product.productImages[0].imageURL ?: "")
            }else {
                (activity as BaseActivity).handlerMultiUIwh960({ productImageView.setImageDrawable(null) }, {
                    // Rounded-corner tile showing the initials, with a corner radius of 70.
                    charTextDrawable = TextDrawable.builder()
                        .buildRoundRect(str, color, 70)

                    productImageView.setImageDrawable(charTextDrawable)
                })
            }

            productNameView.text = product.name.trim()
            productPriceView.text = product.price.numberFormat()
            (activity as BaseActivity).handlerMultiUIwh960({
                // The label follows the unit that is in use, so it shows "/" plus largeUnit when
                // isLargeUnit is set and "/" plus unit otherwise. It is hidden when that unit is
                // null or empty.
                if (product.isLargeUnit) {
                    if (product.largeUnit.isNullOrEmpty()) {
                        view.findViewById<TextView>(R.id.tvUnit).visibility = View.GONE
                    } else {
                        view.findViewById<TextView>(R.id.tvUnit).visibility = View.VISIBLE
                        view.findViewById<TextView>(R.id.tvUnit).text = "/" + product.largeUnit
                    }
                } else {
                    if (product.unit.isNullOrEmpty()) {
                        view.findViewById<TextView>(R.id.tvUnit).visibility = View.GONE
                    } else {
                        view.findViewById<TextView>(R.id.tvUnit).visibility = View.VISIBLE
                        view.findViewById<TextView>(R.id.tvUnit).text = "/" + product.unit
                    }
                }

                if (product.quantity > 0) {
                    normalLayout.findViewById<Button>(R.id.imageSelected).visibility = View.VISIBLE
                } else {
                    normalLayout.findViewById<Button>(R.id.imageSelected).visibility = View.GONE
                }

                // setOnClickListener replaces any earlier listener, so a recycled holder only acts
                // on the product bound last.
                productImageView.setOnClickListener {
                    // The listener is called before the quantity changes, so it sees the product
                    // as it was before this tap.
                    listener(product)

                    if(normalLayout.findViewById<Button>(R.id.imageSelected).visibility == View.GONE){
                        normalLayout.findViewById<Button>(R.id.imageSelected).visibility = View.VISIBLE
                        mCacheViewAnimation?.clearAnimation()
                        mCacheViewAnimation = normalLayout.findViewById<Button>(R.id.imageSelected)
                        mCacheViewAnimation?.startAnimation(activity.animation)
                    }

                    product.setQuantityWhenChooseProduct()
                }
            }, {
                // Tapping the overlay resets the count field to the stored quantity, hides the
                // overlay and notifies the listener.
                chooseLayout.setOnClickListener {
                    etCountView.setText(product.quantityDisplay)
                    chooseLayout.visibility = View.GONE
                    listener(product)
                }

                // Tapping the row updates the quantity, shows it in the count field, reveals the
                // overlay and then notifies the listener.
                normalLayout.setOnClickListener {
                    product.setQuantityWhenChooseProduct()
                    etCountView.setText(product.quantityDisplay)
                    chooseLayout.visibility = View.VISIBLE
                    listener(product)
                }
                if (product.quantity > 0) {
                    chooseLayout.visibility = View.VISIBLE
                } else {
                    chooseLayout.visibility = View.GONE
                }
                // The first callback runs when the buttons or the count field change the quantity.
                setupActionQuantityView(false, false, product,btnDescendingView, etCountView, btnAscendingView, {
                    // The overlay is hidden once the quantity drops to zero.
                    if (product.quantity > 0) {
                        chooseLayout.visibility = View.VISIBLE
                    } else {
                        chooseLayout.visibility = View.GONE
                    }
                    listener(product)
                },{
                },{ _, _ ->
                })
            })
        }
    }


    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        // Any item that is not a Product is left to another delegate.
        return items[position] is Product
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = mInflater.inflate(R.layout.item_products, parent, false)
        return ViewHolder(view, listener)
    }

    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        // The cast holds because onCreateViewHolder only ever creates this ViewHolder. Payloads
        // are ignored, so every bind redoes the whole row.
        val vHolder = holder as ViewHolder
        vHolder.binProduct(items[position] as Product)
    }

}
