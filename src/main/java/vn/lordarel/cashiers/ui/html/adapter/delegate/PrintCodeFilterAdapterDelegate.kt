/*
 * Gives the filter list a more compact PrintCode row: it uses item_print_code_filter, fills in
 * only the code, and has a ConstraintLayout root. It claims, casts and binds items in the same way
 * as the full row delegate. A tap sends the bound PrintCode to the action callback.
 */
package vn.lordarel.cashiers.ui.html.adapter.delegate

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.PrintCode

class PrintCodeFilterAdapterDelegate(private val activity: Activity, private val action: ((PrintCode) -> Unit)) : AdapterDelegate<List<Any>>() {
    private val mInflate: LayoutInflater = activity.layoutInflater

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is PrintCode
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val itemView = mInflate.inflate(R.layout.item_print_code_filter, parent, false)
        return ViewHolder(itemView)
    }

    /**
     * This throws ClassCastException if the item is not a PrintCode or the holder belongs to
     * another delegate; the payload is not used.
     */
    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payload: MutableList<Any>) {
        (holder as ViewHolder).bin(items[position] as PrintCode)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.findViewById<TextView>(R.id.tvCode).isSelected = true
        }

        fun bin(printCode: PrintCode) {
            // The listener is set again on each bind so the captured printCode always matches the
            // row's current item.
            itemView.findViewById<ConstraintLayout>(R.id.layoutRoot).setOnClickListener { action(printCode) }
            itemView.findViewById<TextView>(R.id.tvCode).text = printCode.code
        }
    }
}
