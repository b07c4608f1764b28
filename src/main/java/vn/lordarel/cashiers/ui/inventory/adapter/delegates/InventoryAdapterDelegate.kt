/*
 * Binds inventory records to list rows inside a delegate-based RecyclerView adapter. The delegate
 * claims every position whose item is an InventoryResult, inflates the row layout, and hands each
 * bound record to an inner ViewHolder. The holder fills the status icon and label, the code, the
 * description and a date, then wires the row click back to the supplied callback. The holder is
 * inner so it can read the delegate's activity for string lookups.
 */
package vn.lordarel.cashiers.ui.inventory.adapter.delegates

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate

import kotlinx.android.synthetic.main.item_inventory.view.*

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.InventoryResult

/**
 * The activity supplies both the inflater and the localized status strings; itemClick receives the
 * InventoryResult of the tapped row.
 */
class InventoryAdapterDelegate(val activity: Activity, private val itemClick: (InventoryResult) -> Unit)  : AdapterDelegate<List<Any>>() {

    private val mInflater: LayoutInflater = activity.layoutInflater

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = mInflater.inflate(R.layout.item_inventory, parent, false)
        return ViewHolder(view, itemClick)
    }

    /**
     * Only InventoryResult items match, which is what makes the unchecked casts in
     * onBindViewHolder hold.
     */
    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is InventoryResult
    }

    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        (holder as ViewHolder).binOrder(items[position] as InventoryResult)
    }

    inner class ViewHolder(val view: View, private val itemClick: (InventoryResult) -> Unit) : RecyclerView.ViewHolder(view) {

        init {

            // Setting the selected state once per holder is what lets a TextView with marquee
            // ellipsizing scroll its text.
            view.findViewById<TextView>(R.id.tvCode).isSelected = true
            view.findViewById<TextView>(R.id.tvCreateDate).isSelected = true
            view.findViewById<TextView>(R.id.tvDescription).isSelected = true
            view.findViewById<TextView>(R.id.tvStatus).isSelected = true
        }

        fun binOrder(inventory: InventoryResult) {

            // Status codes 0 to 3 each pick one icon and label; any other value sets neither, so
            // the row keeps whatever a recycled view showed before.
            when (inventory.status) {
                0 -> {
                    itemView.statusImageView.setImageResource(R.drawable.ic_order_item_circle)
                    itemView.tvStatus.text = activity.getString(R.string.trang_thai_total)

                }
                1 -> {
                    itemView.statusImageView.setImageResource(R.drawable.ic_access_time_purple_24dp)
                    itemView.tvStatus.text = activity.getString(R.string.trang_thai_dang_xu_ly)
                }
                2 -> {
                    itemView.statusImageView.setImageResource(R.drawable.ic_check_circle_blue)
                    itemView.tvStatus.text = activity.getString(R.string.trang_thai_hoan_thanh)

                }
                3 -> {
                    itemView.statusImageView.setImageResource(R.drawable.ic_status_cancel)
                    itemView.tvStatus.text = activity.getString(R.string.trang_thai_loai_bo)

                }
            }

            itemView.tvCode.text = inventory.code
            itemView.tvDescription.text = inventory.description

            // The adjustment date wins over the creation date. For example, an empty
            // adjustmentDate with a non-empty createdDate shows createdDateDisplay, and both empty
            // shows a blank date.
            itemView.tvCreateDate.text = when {
                inventory.adjustmentDate.isNotEmpty() -> inventory.adjustmentDateDisplay
                inventory.createdDate.isNotEmpty() -> inventory.createdDateDisplay
                else -> ""
            }

            // The listener is replaced on every bind so a recycled row reports the record it now
            // shows.
            itemView.setOnClickListener {  view -> itemClick(inventory)
            }
        }
    }
}
