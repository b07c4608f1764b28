/*
 * Renders a ServerEvents row as a table card showing the room name, the partner name (or the
 * khach_le string when there is no partner) and the formatted total. When created, the holder
 * caches its views along with the card's original background and text colours. Each bind first
 * restores those, then sets the text and rebinds the listeners. A tap paints the card tangerine
 * and calls itemClick with the bound event; a long press calls itemLongClick.
 */
package vn.lordarel.cashiers.ui.main.adapter.delegates

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.ServerEvents
import vn.lordarel.cashiers.util.extension.numberFormat

class ShopAdapterDelegate(val activity: Activity,
                          private val itemClick: ((it: ServerEvents) -> Unit),
                          private val itemLongClick: ((it: ServerEvents) -> Unit)
)
    : AdapterDelegate<List<Any>>() {
    private val mInflater: LayoutInflater = activity.layoutInflater


    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = mInflater.inflate(R.layout.item_wait_order, parent, false)
        return ViewHolder(view)

    }

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is ServerEvents
    }

    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        (holder as ViewHolder).binOrder(items[position] as ServerEvents)
    }

    private fun getColorStateAndText(orderState: Int): Pair<Int, Int> {
        val backgroundColor: Int
        val textColor: Int

        when {
            orderState <= 0 -> {
                backgroundColor = activity.resources.getColor(R.color.colorMainNoteStateSpace)
                textColor = activity.resources.getColor(R.color.activity_search_color_text)
            }
            orderState == 170 -> {
                backgroundColor = activity.resources.getColor(R.color.tangerine_10opacity)
                textColor = activity.resources.getColor(R.color.lightPrimaryText)
            }

            else -> {

                backgroundColor = activity.resources.getColor(R.color.colorMainNoteStateServing)
                textColor = activity.resources.getColor(R.color.lightPrimaryText)
            }
        }

        return Pair(backgroundColor, textColor)
    }

    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        /**
         * findViewById runs once per holder, so every later bind reuses the cached views.
         */
        private val layoutTableView = view.findViewById<CardView>(R.id.carTableLayout)
        private val nameTableView = view.findViewById<TextView>(R.id.tvTableName)
        private val timeView = view.findViewById<TextView>(R.id.tvTime)
        private val moneyView = view.findViewById<TextView>(R.id.tvMoney)
        /**
         * These are captured from the freshly inflated layout before any bind, and they are the
         * look each bind restores.
         */
        private val defaultBackground = layoutTableView.background
        private val defaultTextColors = nameTableView.textColors

        init {
            nameTableView.isSelected = true
            timeView.isSelected = true
            moneyView.isSelected = true
        }

        fun binOrder(serverEvents: ServerEvents) {
            with(serverEvents) {
                layoutTableView.background = defaultBackground
                nameTableView.setTextColor(defaultTextColors)
                nameTableView.text = jsonContent.roomName
                // timeView holds the partner name here, falling back to the khach_le string when
                // partner is null.
                timeView.text = jsonContent.partner?.name ?: activity.getString(R.string.khach_le)
                moneyView.setText(jsonContent.total.numberFormat())

                // Inside with(serverEvents), this in both listeners is the bound ServerEvents, so
                // the callbacks receive the event and not the holder.
                itemView.setOnClickListener {
                    // The highlight applied on click is cleared at the start of binOrder when the
                    // holder is reused.
                    layoutTableView.setBackgroundColor(activity.resources.getColor(R.color.tangerine))
                    nameTableView.setTextColor(activity.resources.getColor(R.color.lightPrimaryText))
                    itemClick.invoke(this)
                }

                itemView.setOnLongClickListener {
                    itemLongClick.invoke(this)
                    // Returning false leaves the long press unconsumed, so Android may still
                    // deliver the ordinary click on release. That click would also apply the
                    // highlight and call itemClick.
                    return@setOnLongClickListener false
                }
            }
        }
    }
}
