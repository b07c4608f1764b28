/*
 * Renders the Product items of a mixed list as today's-menu rows and reports delete taps to a
 * callback. The host adapter sends a position here only when isForViewType finds a Product there.
 * Rows are inflated with the activity's inflater and filled by the inner holder, which is inner so
 * it can reach the delegate's deleteItem.
 */
package vn.lordarel.cashiers.ui.selforder.adapter.delegates

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate
import kotlinx.android.synthetic.main.item_menu_today.view.*
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.util.extension.numberFormat

class MenuTodayAdapterDelegate(private val mActivity: Activity, private val deleteItem: (Int, Product) -> Unit) :
    AdapterDelegate<List<Any>>() {
    private val mInflater: LayoutInflater = mActivity.layoutInflater

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is Product
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {

        val view = mInflater.inflate(R.layout.item_menu_today, parent, false)
        return ViewHolder(view)
    }

    /**
     * Payloads are ignored, so every bind rewrites all fields, and the casts rely on isForViewType
     * having claimed this position.
     */
    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        (holder as ViewHolder).bin(items[position] as Product)
    }

    private inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        fun bin(product: Product) {
            // The listener is replaced on each bind, and adapterPosition is read at click time, so
            // the reported index reflects moves made since binding.
            view.deleteImageView.setOnClickListener {
                deleteItem.invoke(adapterPosition, product)
            }
            view.productNameView.text = product.name
            view.productPriceView.text = product.priceDisplay
            view.productCodeView.text = product.code
            view.productOnHandView.text = product.onHand.numberFormat()
        }
    }
}
