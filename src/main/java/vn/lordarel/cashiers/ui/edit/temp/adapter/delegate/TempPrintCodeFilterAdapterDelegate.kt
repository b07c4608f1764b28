/*
 * Draws each PrintCode as an item_print_code_filter row that shows only its code, and calls the
 * action with that code when the row is tapped. isForViewType claims every PrintCode position,
 * which is what lets onBindViewHolder cast both the holder and the item.
 */
package vn.lordarel.cashiers.ui.edit.temp.adapter.delegate

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.PrintCode

class TempPrintCodeFilterAdapterDelegate(private val activity: Activity, private val action: (PrintCode) -> Unit

) : AdapterDelegate<List<*>>() {
    private val mInflate = activity.layoutInflater
    override fun isForViewType(items: List<*>, position: Int): Boolean {
        return items[position] is PrintCode
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(mInflate.inflate(R.layout.item_print_code_filter, parent, false))
    }

    override fun onBindViewHolder(items: List<*>, position: Int, holder: RecyclerView.ViewHolder, payload: List<Any>) {
        val viewHolder = holder as ViewHolder
        viewHolder.bin(items[position] as PrintCode)
    }

    inner class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        init {
            // Set once per holder in init, because it does not depend on the bound item.
            itemView.findViewById<TextView>(R.id.tvCode).isSelected=true
        }
        fun bin(printCode: PrintCode) {
            // The listener is replaced on each bind, so a recycled holder reports the code it now
            // shows.
            itemView.findViewById<ConstraintLayout>(R.id.layoutRoot).setOnClickListener {
                action.invoke(printCode)
            }
            itemView.findViewById<TextView>(R.id.tvCode).setText(printCode.code)
        }
    }

}
