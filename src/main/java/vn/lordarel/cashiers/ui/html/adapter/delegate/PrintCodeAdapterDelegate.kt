/*
 * Shows PrintCode entries from a mixed List<Any> as rows in a RecyclerView through the
 * AdapterDelegates library. isForViewType claims each position that holds a PrintCode,
 * onCreateViewHolder inflates item_print_code, and onBindViewHolder hands the item to the holder,
 * which fills in its code and description. Tapping a row passes its PrintCode to the action
 * callback given at construction.
 */
package vn.lordarel.cashiers.ui.html.adapter.delegate

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.PrintCode

class PrintCodeAdapterDelegate(private val activity: Activity, private val action: ((PrintCode) -> Unit)) : AdapterDelegate<List<Any>>() {
    private val mInflate: LayoutInflater = activity.layoutInflater

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is PrintCode
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup): RecyclerView.ViewHolder {
        val itemView = mInflate.inflate(R.layout.item_print_code, viewGroup, false)
        return ViewHolder(itemView)
    }

    /**
     * The casts rely on isForViewType having claimed this position, so a foreign holder or a
     * non-PrintCode item throws ClassCastException; the payload is ignored and every bind is a
     * full one.
     */
    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payload: MutableList<Any>) {
        (holder as ViewHolder).bin(items[position] as PrintCode)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            // Selection is set once per holder because rebinding only changes the text.
            itemView.findViewById<TextView>(R.id.tvCode).isSelected = true
            itemView.findViewById<TextView>(R.id.tvDescription).isSelected = true
        }

        fun bin(printCode: PrintCode) {
            // The listener is replaced on every bind, so a recycled holder reports the item it
            // shows now and not the first one it showed.
            itemView.findViewById<LinearLayout>(R.id.layoutRoot).setOnClickListener { action(printCode) }
            itemView.findViewById<TextView>(R.id.tvCode).text = printCode.code
            itemView.findViewById<TextView>(R.id.tvDescription).text = printCode.description
        }
    }
}
