/*
 * Shows the SupplierResult entries of a mixed List<Any> as rows in a RecyclerView, as one delegate
 * of an AdapterDelegates adapter. isForViewType claims the positions holding a SupplierResult,
 * onCreateViewHolder inflates the row layout with the activity's inflater, and onBindViewHolder
 * fills the row's image, name and code.
 */
package vn.lordarel.cashiers.ui.groupsupplier.adapter.delegates

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.SupplierResult
import vn.lordarel.cashiers.util.extension.loadImage

class SupplierGroupDetailDelegate(
    val activity: Activity
) : AdapterDelegate<List<Any>>() {

    private val mInflater: LayoutInflater =
        activity.layoutInflater


    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // applies its layout params.
        return ViewHolder(
            mInflater.inflate(
                R.layout.item_supplier_group_detail,
                parent,
                false
            )
        )
    }

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is SupplierResult
    }

    /**
     * Both casts hold only because the adapter calls this for positions where isForViewType
     * returned true. Payloads are ignored, so every update rebinds the whole row.
     */
    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        (holder as ViewHolder).binOrder(items[position] as SupplierResult)
    }

    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        /**
         * with(view) makes each bare findViewById look inside this row.
         */
        fun binOrder(supplierResult: SupplierResult) = with(view) {
            val view = findViewById<ImageView>(R.id.imageSupplier)
            // A null image is passed on as an empty string.
            view.loadImage(supplierResult.image ?: "")
            findViewById<TextView>(R.id.tvNameMemberSupplier).text = supplierResult.name
            findViewById<TextView>(R.id.tvCodeMemberSupplier).text = supplierResult.code
        }
    }
}
