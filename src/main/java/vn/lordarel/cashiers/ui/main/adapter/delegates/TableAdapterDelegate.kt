/*
 * Renders Room items inside a mixed List<Any> for a RecyclerView through the AdapterDelegates
 * library, one card per room. onCreateViewHolder inflates the card and sets its margins.
 * onBindViewHolder hands the Room to the holder's binTable, which picks the card and text colors
 * from room.state through getColorStateAndText, shows time and money only for a positive state,
 * and wires the click callback. The shared searchText field is read on every bind to highlight
 * matching text in the name.
 */
package vn.lordarel.cashiers.ui.main.adapter.delegates

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate
import java.util.Date
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.Room
import vn.lordarel.cashiers.util.extension.DateTimeUtils
import vn.lordarel.cashiers.util.extension.numberFormat
import vn.lordarel.cashiers.util.extension.setHighlight

@SuppressLint("SetTextI18n")
class TableAdapterDelegate constructor(val activity: Activity, val spaceItem: Int, private val itemClick: (Room) -> Unit) : AdapterDelegate<List<Any>>() {

    private val mInflater = activity.layoutInflater

    /**
     * Read only at bind time, so cards already on screen pick up a new value only when they are
     * rebound.
     */
    var searchText = ""

    inner class ViewHolder(val view: View, private val itemClick: (Room) -> Unit) : RecyclerView.ViewHolder(view) {

        private val nameTableView = view.findViewById<TextView>(R.id.tvTableName)
        private val layoutTableView = view.findViewById<CardView>(R.id.carTableLayout)
        private val timeView = view.findViewById<TextView>(R.id.tvTime)
        private val moneyView = view.findViewById<TextView>(R.id.tvMoney)

        /**
         * Set once per holder rather than in binTable, so the selected state stays on across every
         * rebind of a recycled holder.
         */
        init {
            nameTableView.isSelected = true
            timeView.isSelected = true
            moneyView.isSelected = true
        }

        /**
         * Resets every view the card shows, so a recycled holder carries nothing over from the
         * room it showed before.
         */
        fun binTable(room: Room) {

            // Get color for table state
            val infoTable = getColorStateAndText(room.state)
            layoutTableView.setCardBackgroundColor(infoTable.first)
            // Only state 173 gets a leading icon; any other state passes null, which also removes
            // an icon left by an earlier bind.
            val drawable : Drawable? = when(room.state){
                173 -> {
                    activity.resources.getDrawable(R.drawable.ic_print_white_16dp)
                }
                else -> {
                    null
                }
            }

            nameTableView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
            nameTableView.setTextColor(infoTable.second)
            nameTableView.text = room.name.toUpperCase().trim()
            nameTableView.setHighlight(activity, searchText)

            // When tableTime is null the time text is cleared, so a recycled holder does not
            // keep the text of the room it showed before.
            if (room.tableTime != null) {
                val timeCurrent = Date()
                val roomTableTime = room.tableTime ?: timeCurrent
                // Moving now one second ahead lets a tableTime equal to the current instant still
                // pass before(); e.g. tableTime 10:00:00 and now 10:30:00 are compared with
                // 10:30:01 and the difference is shown, while a future tableTime shows empty text.
                timeCurrent.seconds = timeCurrent.seconds + 1
                if (roomTableTime.before(timeCurrent))
                    timeView.text = DateTimeUtils.getDifferenceDate(roomTableTime, timeCurrent, activity.resources)
                else
                    timeView.text = ""
            } else {
                timeView.text = ""
            }

            //Update UI
            timeView.visibility = if (room.state > 0) View.VISIBLE else View.INVISIBLE
            moneyView.visibility = if (room.state > 0) View.VISIBLE else View.INVISIBLE
            // The ready label is looked up nullably, so a layout without tvReady skips this step;
            // it is shown exactly when time and money are hidden.
            view.findViewById<TextView?>(R.id.tvReady)?.visibility = if (room.state <= 0) View.VISIBLE else View.INVISIBLE

            moneyView.text = "${numberFormat(room.tableMoney ?: 0.0)}"

            // Set and save position index
            room.indexPosition = adapterPosition

            // Reassigned on every bind so the lambda captures the room now shown; the card is
            // recolored before the callback runs.
            itemView.setOnClickListener {

                //Display color background change
                layoutTableView.setCardBackgroundColor(activity.resources.getColor(R.color.colorMainNoteStateChoosing))
                nameTableView.setTextColor(activity.resources.getColor(R.color.lightPrimaryText))

                //Event Callback
                itemClick(room)

            }

        }

    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = mInflater.inflate(R.layout.item_table, parent, false)
        val params = view.findViewById<CardView>(R.id.carTableLayout).layoutParams as FrameLayout.LayoutParams
        // Vertical margins are half the horizontal ones so two stacked cards add up to one full
        // spaceItem; e.g. spaceItem 16 gives 16 left and right and 8 top and bottom, so 16 between
        // rows. The cast needs the card's parent to be a FrameLayout.
        params.setMargins(spaceItem, (spaceItem / 2), spaceItem, (spaceItem / 2))
        view.findViewById<CardView>(R.id.carTableLayout).layoutParams = params

        return ViewHolder(view, itemClick)
    }

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        // Claims only Room items and leaves the other item types in the same list to other
        // delegates.
        return items[position] is Room
    }

    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        val view = holder as ViewHolder
        // Payloads are ignored, so every bind is a full rebind.
        view.binTable(items[position] as Room)
    }

    /**
     * Returns the background color first and the text color second; e.g. state 0 gives the space
     * background with the search text color, 170 the choosing background, 5 the primary
     * background, and every positive state gets the light text color.
     */
    private fun getColorStateAndText(state: Int): Pair<Int, Int> {

        // Choose color background
        val color = when {
            // Printed table
            state == 173 -> {
                activity.resources.getColor(R.color.greenish_teal)
            }
            // Empty table
            state <= 0 -> {
                activity.resources.getColor(R.color.colorMainNoteStateSpace)
            }

            // ---- Table has orders

            // Choosing table
            state == 170 -> {
                activity.resources.getColor(R.color.colorMainNoteStateChoosing)
            }
            // Other states
            else -> {
                activity.resources.getColor(R.color.primaryColor)
            }

        }

        // Choose color text
        val textColor = when {
            state <= 0 -> activity.resources.getColor(R.color.activity_search_color_text)
            // Choosing table
            state == 170 -> activity.resources.getColor(R.color.lightPrimaryText)
            // Other states
            else -> activity.resources.getColor(R.color.lightPrimaryText)
        }

        return Pair(color, textColor)
    }

}
