/*
 * Read-only version of the order-stock row. It binds an OrderStockListDetailResult into text views
 * for name, unit price, line total, and quantity with its chosen unit. Without cost permission,
 * both price and total show "0" instead of the real amounts.
 */
package vn.lordarel.cashiers.ui.orderstockv2.adapter.delegate

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate

import kotlinx.android.synthetic.main.item_order_stock_detail_view.view.*

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.OrderStockListDetailResult
import vn.lordarel.cashiers.util.extension.formatPriceTimeDescription
import vn.lordarel.cashiers.util.extension.formatQuantity

class OrderStockDetailViewDelegate(
    private val activity: Activity,
    private val canViewCost: Boolean
) : AdapterDelegate<List<Any>>() {
    private val mInflater: LayoutInflater

    init {
        mInflater = activity.layoutInflater
    }

    /**
     * Uses the same type check as OrderStockDetailDelegate, so both delegates match the same rows.
     */
    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is OrderStockListDetailResult
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val rootView = mInflater.inflate(R.layout.item_order_stock_detail_view, parent, false)
        return ViewHolder(rootView)
    }

    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        val viewHolder = holder as ViewHolder
        val result = items[position] as OrderStockListDetailResult
        viewHolder.binData(result)
    }

    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        fun binData(orderStockDetail: OrderStockListDetailResult) {
            view.tvName.text = orderStockDetail.product.name
            view.tvCostPrice.text =
                if (canViewCost) formatPriceTimeDescription(orderStockDetail.price) else "0"

            // The unit name is chosen by isLargeUnit, using the same rule as the edit row's unit
            // button.
            val unit =
                if (orderStockDetail.isLargeUnit) orderStockDetail.product.largeUnit else orderStockDetail.product.unit
            // The total is computed here, not stored. For example, price 12000 and quantity 3 give
            // 36000 before formatting.
            view.tvTotal.text =
                if (canViewCost) formatPriceTimeDescription(orderStockDetail.price * orderStockDetail.quantity) else "0"
            // Quantity and unit are joined by a space, such as "3 box". If the chosen unit name is
            // empty, the text ends with that space.
            view.tvQuantity.text = "${formatQuantity(orderStockDetail.quantity)} $unit"
        }
    }
}
