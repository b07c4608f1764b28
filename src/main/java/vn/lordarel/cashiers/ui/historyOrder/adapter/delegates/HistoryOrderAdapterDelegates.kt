/*
 * Renders ServeHistory entries for a delegate-based RecyclerView adapter whose item list may mix
 * types. isForViewType claims only positions holding a ServeHistory, and the adapter sends just
 * those positions to this delegate's create and bind calls, so their casts hold. Each bound holder
 * shows the first product image, an approval tick, the name and a quantity line. A tap on the row
 * hands the entry back through itemClick.
 */
package vn.lordarel.cashiers.ui.historyOrder.adapter.delegates

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.ServeHistory
import vn.lordarel.cashiers.util.extension.formatQuantity
import vn.lordarel.cashiers.util.extension.loadImage

class HistoryOrderAdapterDelegates(
    val activity: Activity,
    private val itemClick: ((ServeHistory) -> Unit)
) : AdapterDelegate<List<Any>>() {
    /**
     * The inflater is taken once from the activity and reused for every row.
     */
    private val mInflater: LayoutInflater = activity.layoutInflater
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = mInflater.inflate(R.layout.item_serve_history, parent, false)
        return ViewHolder(view, itemClick)
    }

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is ServeHistory
    }

    /**
     * Payloads are ignored, so even a partial change rebinds the whole row.
     */
    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        (holder as ViewHolder).binOrder(items[position] as ServeHistory)
    }

    /**
     * Inner so the holder can reach the activity for drawables and strings.
     */
    inner class ViewHolder(val view: View, private val itemClick: (ServeHistory) -> Unit) : RecyclerView.ViewHolder(view) {
        fun binOrder(serveHistory: ServeHistory) {
            // Only the first image is shown; an empty list or a null URL on that first image
            // falls back to the default picture.
            val imageURL = serveHistory.productImages.firstOrNull()?.imageURL
            if (imageURL != null) {
                view.findViewById<ImageView>(R.id.productImageView).loadImage(
                    imageURL,
                    activity.resources.getDrawable(R.drawable.ic_picture_default)
                )
            } else {
                view.findViewById<ImageView>(R.id.productImageView)
                    .setImageDrawable(activity.resources.getDrawable(R.drawable.ic_picture_default))
            }
            // An approved entry gets the green tick; any other gets the middle tick.
            view.findViewById<ImageView>(R.id.imgApproved)
                .setImageResource(if (serveHistory.approved) R.drawable.ic_group_tick_green_24dp else R.drawable.ic_group_tick_middle_24dp)

            // Selecting the name view lets it scroll as a marquee when the layout ellipsizes that
            // way.
            view.findViewById<TextView>(R.id.tvNameProductView).isSelected = true
            view.findViewById<TextView>(R.id.tvNameProductView).setText(serveHistory.name)
            // Built as the localized quantity label, a colon, the formatted quantity and the unit,
            // for example "<label>: <formatted qty> <unit>".
            view.findViewById<TextView>(R.id.tvAmountTitle).text =
                activity.getString(R.string.so_luong) + ": ${serveHistory.quantity.formatQuantity()} ${serveHistory.unit}"
            // The listener is set again on every bind, so a recycled holder reports the entry it
            // currently shows.
            itemView.setOnClickListener {
                itemClick.invoke(serveHistory)
            }
        }

    }
}
