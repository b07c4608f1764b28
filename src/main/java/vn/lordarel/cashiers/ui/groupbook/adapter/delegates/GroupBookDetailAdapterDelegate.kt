/*
 * Renders the InventoryDetailGet entries of a mixed List<Any> as item_note_book_detail rows. Each
 * bind sets the product name and a stock line built from the ton_kho string and the formatted
 * on-hand value, and it hides the unit and sum-price views.
 */
package vn.lordarel.cashiers.ui.groupbook.adapter.delegates

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.InventoryDetailGet
import vn.lordarel.cashiers.util.extension.numberFormat

class GroupBookDetailAdapterDelegate(
    val activity: Activity,

    ) :
    AdapterDelegate<List<Any>>() {

    private val mInflater: LayoutInflater = activity.layoutInflater

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = mInflater.inflate(R.layout.item_note_book_detail, parent, false)
        return ViewHolder(view)
    }

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        // This delegate claims only InventoryDetailGet items, which keeps the cast in
        // onBindViewHolder valid.
        return items[position] is InventoryDetailGet
    }

    override fun onBindViewHolder(
        items: List<Any>, position: Int, holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        (holder as ViewHolder).bin(items[position] as InventoryDetailGet)
    }

    /**
     * The SetTextI18n warning is suppressed because the stock text is joined from a resource
     * string and a formatted number.
     */
    @SuppressLint("SetTextI18n")
    inner class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val nameView: TextView = itemView.findViewById(R.id.productNameView)
        val priceAndCountView: TextView = itemView.findViewById(R.id.priceAndCountView)
        val sumPriceView: TextView = itemView.findViewById(R.id.sumPriceView)
        val unitView: TextView = itemView.findViewById(R.id.unitView)

        val layoutRoot: LinearLayout = itemView.findViewById(R.id.layoutRoot)

        init {
            // Selected state is set once per holder; if the layout enables marquee, a TextView
            // scrolls only while it is selected.
            nameView.isSelected = true
            priceAndCountView.isSelected = true
        }

        fun bin(inventoryDetailGet: InventoryDetailGet) {
            nameView.text = inventoryDetailGet.name
            // A non-zero onHand is shown with its sign flipped, so 5.0 reaches numberFormat as
            // -5.0 and -2.0 as 2.0, while zero is passed as 0.0.
            priceAndCountView.text =
                "${activity.resources!!.getString(R.string.ton_kho)}" + ": ${
                    numberFormat(
                        when (inventoryDetailGet.onHand != 0.0) {
                            true -> -inventoryDetailGet.onHand!!
                            else -> 0.0

                        }
                    )
                }"
            unitView.visibility = when (inventoryDetailGet.unit.isNullOrEmpty()) {
                true -> View.GONE
                else -> View.GONE

            }
            // The unit text is still assigned even though the view is hidden above.
            unitView.text = inventoryDetailGet.unit
            sumPriceView.visibility = View.GONE


        }
    }
}
