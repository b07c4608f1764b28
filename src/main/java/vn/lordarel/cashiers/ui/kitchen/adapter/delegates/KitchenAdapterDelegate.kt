/*
 * Renders the Product entries of a mixed RecyclerView list. It picks a normal or dev row layout
 * and fills in name, unit and description, plus quantity, table and elapsed time from the
 * KitchenPlus attached as product.any. Row taps and both done buttons are sent to the callbacks
 * given at construction. isForViewType claims a position, onCreateViewHolder inflates the row, and
 * onBindViewHolder hands the product to the holder.
 */
package vn.lordarel.cashiers.ui.kitchen.adapter.delegates

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate
import java.util.Date
import kotlinx.android.synthetic.main.item_kitchen_product.view.*
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.KitchenPlus
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.util.extension.DateTimeUtils
import vn.lordarel.cashiers.util.extension.formatQuantity

class KitchenAdapterDelegate(
    private val mActivity: Activity,
    private val isDev: Boolean,
    private val clickItem: (KitchenPlus, Product) -> Unit,
    private val clickDone: (KitchenPlus, Product) -> Unit,
    private val clickDoneAll :(KitchenPlus, Product) -> Unit
) : AdapterDelegate<List<Any>>() {

    /**
     * Taken from the activity once and reused for every row inflated.
     */
    private val mInflater: LayoutInflater = mActivity.layoutInflater

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // The dev layout is read through the same synthetic view ids, so it needs those ids as
        // well.
        val view = mInflater.inflate(
            if (isDev) R.layout.item_kitchen_product_dev else R.layout.item_kitchen_product,
            parent,
            false
        )
        return ViewHolder(view)
    }

    /**
     * Only Product items match, so other item types in the list are left to other delegates.
     */
    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is Product
    }

    /**
     * The cast relies on isForViewType having matched. Payloads are ignored, so every bind redraws
     * the whole row.
     */
    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        (holder as ViewHolder).bin(items[position] as Product)
    }

    private inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        init {
            // Set once per holder because it does not depend on the bound product; selection lets
            // marquee-styled text scroll.
            view.productNameView.isSelected = true
            view.descriptionView.isSelected = true
        }

        fun bin(product: Product) {
            // Listeners are replaced on every bind so a recycled holder reports its current
            // product. The casts expect product.any to hold a KitchenPlus when clicked.
            view.setOnClickListener {
                this@KitchenAdapterDelegate.clickItem(product.any as KitchenPlus, product)
            }
            view.btnDone.setOnClickListener {
                this@KitchenAdapterDelegate.clickDone(product.any as KitchenPlus, product)
            }
            view.btnDoneAll.setOnClickListener {
                this@KitchenAdapterDelegate.clickDoneAll(product.any as KitchenPlus, product)
            }
            view.productNameView.text = product.name
            // The if-expression both sets the unit text and yields the visibility; an empty unit
            // string hides the view.
            view.unitView.visibility = if (product.currentUnitString().isNotEmpty()) {
                view.unitView.text = product.currentUnitString()
                View.VISIBLE
            } else {
                View.GONE
            }
            // A null or empty description hides the view instead of showing blank text.
            if (product.description.isNullOrEmpty()) {
                view.descriptionView.visibility = View.GONE
            } else {
                view.descriptionView.text = product.description
                view.descriptionView.visibility = View.VISIBLE
            }
            // Count, table and time come only from an attached KitchenPlus; otherwise they are
            // cleared below.
            if (product.any is KitchenPlus) {
                view.countView.text = (product.any as KitchenPlus).quantity.formatQuantity()
                view.tvTableName.text = (product.any as KitchenPlus).roomName

                // Now plus one second. An order stamped 10:00:00 bound at 10:00:00 is compared
                // with 10:00:01, so it counts as before and gets a difference. An order stamped
                // later than that yields empty text.
                val dateCompare = Date()
                val dateOrder = (product.any as KitchenPlus).date
                dateCompare.seconds += 1
                if (dateOrder.before(dateCompare)) {
                    view.tvTime.text = DateTimeUtils.getDifferenceDate(dateOrder, dateCompare, mActivity.resources)
                } else {
                    view.tvTime.text = ""
                }
                return
            }
            // Clears values a recycled holder may still show from a previous product.
            view.countView.text = ""
            view.tvTableName.text = ""
            view.tvTime.text = ""
        }
    }
}
