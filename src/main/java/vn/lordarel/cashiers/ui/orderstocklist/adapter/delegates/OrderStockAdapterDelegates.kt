/*
 * Renders OrderStockResult items in a delegating RecyclerView list. isForViewType claims positions
 * holding that type, and onCreateViewHolder inflates the row layout. onBindViewHolder lets
 * ViewHolder.binOrder fill in status, code, supplier, date and total. The row's click listener
 * hands the bound item to the itemClick callback supplied by the adapter.
 */
package vn.lordarel.cashiers.ui.orderstocklist.adapter.delegates

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.OrderStockResult
import vn.lordarel.cashiers.util.extension.formatPriceTimeDescription

class OrderStockAdapterDelegates(val activity: Activity, private val itemClick: (OrderStockResult) -> Unit) : AdapterDelegate<List<Any>>() {

    /**
     * Taken from the activity once, so every row is inflated with the activity's context and
     * theme.
     */
    private var mInflater: LayoutInflater
    init {
        mInflater = activity.layoutInflater
    }


    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {

        // attachToRoot is false because RecyclerView adds the view itself. parent is still passed
        // so the root's layout params are resolved.
        return ViewHolder(mInflater.inflate(R.layout.item_order_stock, parent, false), itemClick)
    }

    /**
     * Items of any other type fall through to the other registered delegates.
     */
    override fun isForViewType(items: List<Any>, position: Int): Boolean {

        return items[position] is OrderStockResult

    }

    /**
     * The casts rely on isForViewType having matched this position and on the holder coming from
     * this delegate's onCreateViewHolder.
     */
    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        (holder as ViewHolder).binOrder(items[position] as OrderStockResult)


    }

    inner class ViewHolder(val view: View, val itemClick: (OrderStockResult) -> Unit) : RecyclerView.ViewHolder(view) {

        /**
         * The selected state is set once when the holder is created, not in binOrder. Nothing in
         * binOrder resets it, so it stays on when the holder is reused.
         */
        init {
            view.findViewById<ConstraintLayout>(R.id.itemClick_Product).isSelected =true
            view.findViewById<TextView>(R.id.tvCode).isSelected = true
            view.findViewById<TextView>(R.id.tvTotalMoney).isSelected = true
            view.findViewById<TextView>(R.id.tvCreateDateOrderStock).isSelected = true
            view.findViewById<TextView>(R.id.tvSupplier).isSelected = true
            view.findViewById<TextView>(R.id.tvStatus).isSelected = true

        }

        fun binOrder(orderstocklist: OrderStockResult) {

            // Status codes 0 to 3 choose the icon and label, and the total's colour is the same in
            // each branch. For any other value no branch runs, so the icon and label keep whatever
            // this recycled holder showed before.
            when (orderstocklist.status) {
                0 -> {
                    view.findViewById<ImageView>(R.id.statusImageView).setImageResource(R.drawable.ic_order_item_circle)
                    view.findViewById<TextView>(R.id.tvStatus).text = activity.getString(R.string.trang_thai_total)
                    view.findViewById<TextView>(R.id.tvTotalMoney).setTextColor(activity.resources.getColor(R.color.colorMainSearchTextPriceNormal))
                }
                1 -> { // Dang xu ly
                    view.findViewById<ImageView>(R.id.statusImageView).setImageResource(R.drawable.ic_clock_purple)
                    view.findViewById<TextView>(R.id.tvStatus).text = activity.getString(R.string.trang_thai_dang_xu_ly)
                    view.findViewById<TextView>(R.id.tvTotalMoney).setTextColor(activity.resources.getColor(R.color.colorMainSearchTextPriceNormal))
                }
                2 -> { // da hoan thanh
                    view.findViewById<ImageView>(R.id.statusImageView).setImageResource(R.drawable.ic_check_circle_blue)
                    view.findViewById<TextView>(R.id.tvStatus).text = activity.getString(R.string.trang_thai_hoan_thanh)
                    view.findViewById<TextView>(R.id.tvTotalMoney).setTextColor(activity.resources.getColor(R.color.colorMainSearchTextPriceNormal))
                }
                3 -> { // bi loai bo
                    view.findViewById<ImageView>(R.id.statusImageView).setImageResource(R.drawable.ic_status_cancel)
                    view.findViewById<TextView>(R.id.tvStatus).text = activity.getString(R.string.trang_thai_loai_bo)
                    view.findViewById<TextView>(R.id.tvTotalMoney).setTextColor(activity.resources.getColor(R.color.colorMainSearchTextPriceNormal))
                }
            }

            view.findViewById<TextView>(R.id.tvCode).text = orderstocklist.code
            view.findViewById<TextView>(R.id.tvSupplier).text = orderstocklist.partner.name
            // The text is cleared when createdDate is empty so that a reused row does not keep the
            // previous item's date.
            view.findViewById<TextView>(R.id.tvCreateDateOrderStock).text = if (orderstocklist.createdDate.isNotEmpty()) orderstocklist.createdDateDisplay else ""
            view.findViewById<TextView>(R.id.tvTotalMoney).text = orderstocklist.total.formatPriceTimeDescription()
            // Set on every bind so the listener captures the item now shown, not the one the
            // holder was first bound to.
            itemView.setOnClickListener { itemClick.invoke(orderstocklist) }

        }
    }
}
