/*
 * Shows each Extra item in a RecyclerView list as a card that the user can pick and give a
 * quantity. The adapter routes Extra rows to this delegate, which inflates and binds a ViewHolder.
 * Tapping the normal area picks the item with quantity 1. Tapping the choose area unpicks it with
 * quantity 0. The quantity buttons change a cloned product and copy its quantity back into the
 * Extra. Every change that touches the quantity calls changeData so the owner can refresh its
 * totals.
 */
package vn.lordarel.cashiers.ui.extra.adapter.delegates

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.Extra
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.handler.ChoosePos365ServedV2
import vn.lordarel.cashiers.util.extension.createDrawable
import vn.lordarel.cashiers.util.extension.numberFormat

/**
 * itemClick fires on a tap of the whole row, and changeData fires after any change to an Extra's
 * quantity.
 */
class ExtraAdapterDelegate(
        private val activity: Activity,
        private val itemClick: (extra: Extra) -> Unit,
        private val changeData:()->Unit
) : AdapterDelegate<List<*>>() {

    private val mInflater: LayoutInflater = activity.layoutInflater

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = mInflater.inflate(R.layout.item_extra_product, parent, false)
        return ViewHolder(view, itemClick)
    }

    /**
     * Only Extra entries are claimed, so other item types in the same list fall through to other
     * delegates.
     */
    override fun isForViewType(items: List<*>, position: Int): Boolean {
        return (items[position] is Extra)
    }

    /**
     * Payloads are ignored, so every bind does a full rebind.
     */
    override fun onBindViewHolder(items: List<*>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        val extra = items[position] as Extra
        (holder as ViewHolder).binExtra(extra)
    }

    /**
     * A ViewHolder with the same layout is reused across Extras, so binExtra replaces every
     * listener on each bind to capture the current Extra.
     */
    inner class ViewHolder(val view: View, private val itemClick: (extra: Extra) -> Unit) : RecyclerView.ViewHolder(view), ChoosePos365ServedV2 {

        /**
         * Both layout branches assign chooseLayout in init, so it is set before binExtra or
         * showChooseLayout reads it.
         */
        lateinit var chooseLayout: View
        val productImageView: FrameLayout = view.findViewById(R.id.layoutImageProduct)
        private val productNameView: TextView = view.findViewById(R.id.tvNameGroup)
        private val productPriceView: TextView = view.findViewById(R.id.tvPrice)
        private val normalLayout: View = view.findViewById(R.id.layoutNormal)
        private val btnDescendingView: ImageButton = view.findViewById(R.id.btnDescending)
        private val etCountView: EditText = view.findViewById(R.id.etCount)
        private val btnAscendingView: ImageButton = view.findViewById(R.id.btnAscending)


        init {
            productNameView.isSelected = true
            productPriceView.isSelected = true
            // The choose layout differs between the two screen layouts
            (activity as BaseActivity).handlerMultiUIwh960({ chooseLayout = view.findViewById(R.id.layoutChoose) }, { chooseLayout = view.findViewById(R.id.layoutChoose) })
        }

        /**
         * Writes adapterPosition into the Extra as its position.
         */
        fun binExtra(extra: Extra) {
            (activity as BaseActivity).handlerMultiUIwh960({chooseLayout.visibility = View.GONE},{productImageView.visibility = View.GONE})

            extra.position = adapterPosition
            productNameView.text = extra.nameProductDisplay
            productPriceView.text = numberFormat(extra.price)
            etCountView.setText(numberFormat(extra.quantityExtra))
            showChooseLayout(extra, extra.quantityExtra > 0)
            // The quantity controls edit this clone, not the Extra, and the first callback copies
            // the clone's quantity back into the Extra.
            val product = extra.cloneProduct()

            normalLayout.setOnClickListener {
                // Tapping an unpicked item with quantity 0 sets it to 1 and notifies the owner. A
                // tap on an item that is already picked keeps its quantity.
                if (extra.quantityExtra <= 0) {
                    product.quantity = 1.0
                    extra.quantityExtra = 1.0
                    etCountView.setText(numberFormat(extra.quantityExtra))
                    changeData.invoke()
                }
                showChooseLayout(extra, true)
            }
            chooseLayout.setOnClickListener {
                // Unpicking resets the quantity to 0, so a later pick starts again at 1.
                if (extra.quantityExtra > 0) {
                    product.quantity = 0.0
                    extra.quantityExtra = 0.0
                    etCountView.setText(numberFormat(extra.quantityExtra))
                    changeData.invoke()
                }
                showChooseLayout(extra, false)
            }

            itemView.setOnClickListener {
                itemClick(extra)
            }

            setupActionQuantityView(
                    false, false, product, btnDescendingView, etCountView, btnAscendingView, {
                // The line total uses priceNoError, not price. For example, a quantity of 3 at a
                // priceNoError of 10000 shows 30000.
                extra.quantityExtra = product.quantity
                view.findViewById<TextView>(R.id.sumPriceView).text = numberFormat(extra.quantityExtra * extra.priceNoError)
                changeData.invoke()
            }, {

            }, { old, new -> }
            )
        }

        /**
         * The line total is only refreshed when the item is picked. When it is unpicked, the total
         * is left as it was but hidden with the choose layout.
         */
        private fun showChooseLayout(extra: Extra, isChoose: Boolean) {
            if (isChoose) {
                view.background = createDrawable(activity, R.drawable.bg_btn_white_border_primary_radius_16dp)
                chooseLayout.visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.sumPriceView).text = numberFormat(extra.quantityExtra * extra.priceNoError)
            } else {
                view.background = createDrawable(activity, R.drawable.bg_white_radius_16dp)
                chooseLayout.visibility = View.GONE
            }
        }


    }


}
