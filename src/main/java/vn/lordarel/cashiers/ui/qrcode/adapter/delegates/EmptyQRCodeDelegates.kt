/*
 * Shows a static empty-state row at any list position that holds an EmptyItem. The layout is
 * inflated once per holder and nothing from the item is bound, so every EmptyItem looks the same.
 * Delegates for other item types handle all other positions.
 */
package vn.lordarel.cashiers.ui.qrcode.adapter.delegates

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.ui.custom.progress.model.EmptyItem

class EmptyQRCodeDelegates(val activity: Activity) : AdapterDelegate<List<Any>>() {
    private val mInflater: LayoutInflater = activity.layoutInflater

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(mInflater.inflate(R.layout.item_emty_invoice_detail, parent, false))
    }

    /**
     * Only the item's type is checked; an EmptyItem carries nothing that the row uses.
     */
    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        val item = items[position]
        return item is EmptyItem
    }

    /**
     * Left empty because the inflated layout has no fields that depend on the item.
     */
    override fun onBindViewHolder(data: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {}

    inner class ViewHolder(val view: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(view)
}
