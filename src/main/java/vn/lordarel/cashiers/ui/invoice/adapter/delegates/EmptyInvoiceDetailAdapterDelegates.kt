/*
 * Renders a placeholder row for each EmptyItem in a delegate-based list. isForViewType claims any
 * position that holds an EmptyItem, onCreateViewHolder inflates one fixed layout, and binding does
 * nothing because the row shows no per-item data.
 */
package vn.lordarel.cashiers.ui.invoice.adapter.delegates

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.ui.custom.progress.model.EmptyItem

class EmptyInvoiceDetailAdapterDelegates(val activity: Activity) : AdapterDelegate<List<Any>>() {
    /**
     * The inflater is taken from the activity once and reused for every row this delegate creates.
     */
    private val mInflater: LayoutInflater = activity.layoutInflater
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = mInflater.inflate(R.layout.item_emty_invoice_detail, parent, false)
        return ViewHolder(view)
    }

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is EmptyItem
    }

    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        //nothing to do
    }

    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view)
}
