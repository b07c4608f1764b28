/*
 * Renders ComponentsDetail rows in a multi-type RecyclerView list. isForViewType claims a position
 * whose item is a ComponentsDetail, onCreateViewHolder inflates the component row layout, and
 * onBindViewHolder casts the holder and item to fill in the product name and quantity.
 */
package vn.lordarel.cashiers.ui.menuv2.adapter.delegates

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.ComponentsDetail
import vn.lordarel.cashiers.util.extension.numberFormat

class ComponentDelegate constructor(activity: Activity) : AdapterDelegate<List<Any>>() {
    inner class ViewHolder constructor(
        view: View

    ) : RecyclerView.ViewHolder(view) {
        val view = view
        fun bin(components: ComponentsDetail) {


            view.findViewById<TextView>(R.id.tv_ProductName).text = components.product.name
            // Shows quantity when it is above zero, otherwise quantityLargeUnit. For example,
            // quantity 0 and quantityLargeUnit 2 show numberFormat(2), and when both are zero the
            // large-unit value is shown.
            view.findViewById<TextView>(R.id.tv_ComponentQuantity).text = if (components.quantity > 0) numberFormat(components.quantity) else numberFormat(components.quantityLargeUnit)

        }

    }

    private val activity = activity
    private val mInflater: LayoutInflater = activity.layoutInflater
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(mInflater.inflate(R.layout.item_product_components, parent, false))
    }

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is ComponentsDetail
    }

    /**
     * Both casts rely on the delegate manager routing here only positions for which isForViewType
     * returned true.
     */
    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        (holder as ViewHolder).bin(items[position] as ComponentsDetail)
    }
}
