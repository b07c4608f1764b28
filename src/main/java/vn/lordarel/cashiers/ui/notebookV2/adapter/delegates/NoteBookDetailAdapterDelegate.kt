/*
 * Renders NoteBookResultFollowId items, one product line each, as display-only rows in a
 * RecyclerView whose list can hold several item types. isForViewType claims a position by type
 * check, and bin then fills every view from the item on each bind. No click listeners are set, so
 * these rows do not react to taps.
 */
package vn.lordarel.cashiers.ui.notebookV2.adapter.delegates

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.NoteBookResultFollowId

class NoteBookDetailAdapterDelegate(val activity: Activity) :
    AdapterDelegate<List<*>>() {

    private val mInflater: LayoutInflater = activity.layoutInflater

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view: View = mInflater.inflate(R.layout.item_note_book_detail, parent, false)
        return ViewHolder(view)
    }

    override fun isForViewType(items: kotlin.collections.List<*>, position: Int): Boolean {
        // onBindViewHolder casts without checking and relies on this type test.
        return items[position] is NoteBookResultFollowId
    }

    override fun onBindViewHolder(
        items: kotlin.collections.List<*>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: kotlin.collections.List<Any>
    ) {
        (holder as ViewHolder).bin(items[position] as NoteBookResultFollowId)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val layoutRoot = itemView.findViewById<LinearLayout>(R.id.layoutRoot)
        val nameView = itemView.findViewById<TextView>(R.id.productNameView)
        val priceAndCountView = itemView.findViewById<TextView>(R.id.priceAndCountView)
        val sumPriceView = itemView.findViewById<TextView>(R.id.sumPriceView)
        val unitView = itemView.findViewById<TextView>(R.id.unitView)

        init {
            nameView.isSelected = true
            priceAndCountView.isSelected = true
        }

        fun bin(noteBookResultFollowId: NoteBookResultFollowId) {
            nameView.text = noteBookResultFollowId.product.nameDisplay
            // Joins two preformatted strings. For example, price "10,000" and quantity "3" give
            // "10,000 x 3". The format of each part comes from the model's display methods.
            priceAndCountView?.text =
                noteBookResultFollowId.getPriceDisplay() + " x " + noteBookResultFollowId.getQuantityDisplay()
            // The unit view is hidden when the product's unit is null or empty, and shown
            // otherwise.
            unitView.visibility =
                if (noteBookResultFollowId.product.unit.isNullOrEmpty()) View.GONE else View.VISIBLE
            unitView.text = noteBookResultFollowId.product.unit
            // The line total arrives already formatted from getTotalDisplay, so no arithmetic
            // happens here.
            sumPriceView?.text = noteBookResultFollowId.getTotalDisplay()
        }
    }

}
