/*
 * Adapter delegate that claims every Product in a mixed item list and inflates an
 * item_product_search row showing its display name and formatted price. A tap sends the position
 * and the product to the one callback; long presses are not handled.
 */
package vn.lordarel.cashiers.ui.edit.extra.adapter.delegates

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.util.extension.numberFormat

class ProductChooseDelegate(private val mActivity: Activity, private val normalClick: (position: Int, Item: Product) -> Unit) : AdapterDelegate<List<Any>>() {
    private val mInflater: LayoutInflater = mActivity.layoutInflater

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = mInflater.inflate(R.layout.item_product_search, parent, false)
        return ViewHolder(view = view)
    }

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is Product
    }

    /**
     * The casts hold because isForViewType accepted this position as a Product and the holder came
     * from this delegate's onCreateViewHolder.
     */
    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        (holder as ViewHolder).bin(items[position] as Product)
    }

    inner class ViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
        fun bin(product: Product) {
            // Rebinding replaces the previous listener, so a recycled row reports the product it
            // shows now; the position is read at click time.
            view.setOnClickListener {
                normalClick.invoke(adapterPosition, product);
            }
            this.getView().findViewById<TextView>(R.id.tvProductName).text = product.nameDisplay
            this.getView().findViewById<TextView>(R.id.tvPrice).text = numberFormat(product.price)
        }

        //region getter/setter
        fun getView(): View {
            return view
        }
        //endregion
    }
}
