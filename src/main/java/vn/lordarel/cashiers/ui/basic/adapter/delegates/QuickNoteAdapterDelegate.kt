/*
 * Adapter delegate that renders each String item in a list as a clickable text row, leaving other
 * item types to other delegates. A tap sends the row's displayed text, already trimmed, to the
 * listener.
 */
package vn.lordarel.cashiers.ui.basic.adapter.delegates

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate
import vn.lordarel.cashiers.R

class QuickNoteAdapterDelegate(
    private val activity: Activity,
    private val listener: (String) -> Unit
) : AdapterDelegate<List<*>>() {
    private val mInflater: LayoutInflater

    init {
        mInflater = activity.getLayoutInflater()
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = mInflater.inflate(R.layout.item_quick_note, parent, false)
        return ViewHolder(view, listener)
    }

    /**
     * Claims only String positions, so a mixed list can route other items elsewhere.
     */
    override fun isForViewType(items: List<*>, position: Int): Boolean {
        return (items[position] is String)
    }

    override fun onBindViewHolder(
        items: List<*>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {

        (holder as ViewHolder).binCardNumber((items[position] as String))
    }

    private inner class ViewHolder(val view: View, val listener: (String) -> Unit) :
        RecyclerView.ViewHolder(view) {
        private val tvCardNumber: TextView

        init {
            tvCardNumber = view.findViewById(R.id.tvCardNumber)

        }

        /**
         * Trims before display, so the listener receives the trimmed text: ' no ice ' arrives as
         * 'no ice'.
         */
        fun binCardNumber(cardNumber: String) {
            tvCardNumber.text = cardNumber.trim()
            // The click listener is replaced on every bind, so a recycled view reports its current
            // text and not an earlier item's.
            tvCardNumber.setOnClickListener {
                listener.invoke((it as TextView).getText().toString())
            }
        }
    }
}
