/*
 * Shows Product items as rows with name and code, and reports a tapped product through the action
 * callback. It handles only list positions that hold a Product and leaves other types to sibling
 * delegates in the same manager.
 */
package vn.lordarel.cashiers.ui.history.adapter.delegates

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.Product

class ProductDelegate(val activity: Activity, val action: (Product) -> Unit) : AdapterDelegate<List<*>>() {

    private val inflater = activity.layoutInflater;

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.item_product_search_v2, parent, false)
        return ViewHolder(view)
    }

    override fun isForViewType(items: List<*>, position: Int): Boolean {
        return items[position] is Product
    }

    /**
     * The cast relies on the manager routing here only positions for which isForViewType returned
     * true.
     */
    override fun onBindViewHolder(items: List<*>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        val product = items[position] as Product
        holder as ViewHolder
        holder.bin(product)
    }

    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        fun bin(product: Product) {
            view.findViewById<TextView>(R.id.tvProductName).text = product.name
            view.findViewById<TextView>(R.id.tvProductCode).text = product.code
            // Set on each bind, so the callback gets the product currently bound, not the one
            // first shown in this row.
            view.setOnClickListener {
                action(product)
            }
        }
    }

}
