/*
 * Shows SupplierResult rows inside a RecyclerView whose item list holds mixed types, using the
 * AdapterDelegates library. isForViewType claims the positions that hold a SupplierResult, and
 * onCreateViewHolder inflates the supplier row. onBindViewHolder then casts the item and passes it
 * to the holder, which fills in the image, name and code and makes a tap on the row invoke the
 * supplied callback.
 */
package vn.lordarel.cashiers.ui.edit.orderstockeditv2.adapter.delegate

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate

import de.hdodenhof.circleimageview.CircleImageView

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.SupplierResult
import vn.lordarel.cashiers.util.extension.loadImage

class SupplierFilterDelegate(
    val activity: Activity,
    private val action: (result: SupplierResult) -> Unit
) : AdapterDelegate<List<Any>>() {

    private val inflater: LayoutInflater = activity.layoutInflater

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.item_supplier_filter, parent, false)
        return ViewHolder(view)
    }

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        // The unchecked casts in onBindViewHolder rely on this check, so they only ever receive
        // SupplierResult items.
        return items[position] is SupplierResult
    }

    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payload: List<Any>
    ) {
        val result: SupplierResult = items[position] as SupplierResult
        val viewHolder = holder as ViewHolder
        viewHolder.bin(result)
    }

    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        fun bin(supplierResult: SupplierResult) {
            val imvSupplier: CircleImageView = this.view.findViewById(R.id.imvSupplier)
            // A null image becomes an empty string before loadImage is called, with the drawable
            // resource passed as the second argument.
            imvSupplier.loadImage(item = supplierResult.image?:"",R.drawable.ic_partner_round_primary_50dp)
            view.findViewById<TextView>(R.id.tvSupplierName).text = supplierResult.name
            view.findViewById<TextView>(R.id.tvSupplierCode).text = supplierResult.code
            // The listener is set again on every bind, so a recycled row reports the item it
            // currently shows rather than an earlier one.
            view.setOnClickListener {
                action.invoke(supplierResult)
            }
        }
    }
}
