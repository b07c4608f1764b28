/*
 * Draws one row of the order-stock list. It claims each OrderStockResult item and inflates
 * item_order_stock_v2 through the activity's inflater. Its ViewHolder maps the numeric status to a
 * label, text colour and rounded background, then fills in the code, date, supplier and total.
 * Tapping the row hands the bound OrderStockResult to the action callback that the adapter passed
 * in.
 */
package vn.lordarel.cashiers.ui.orderstockv2.adapter.delegate

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate

import kotlinx.android.synthetic.main.item_order_stock_v2.view.*

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.OrderStockResult
import vn.lordarel.cashiers.util.extension.createDrawable
import vn.lordarel.cashiers.util.extension.formatPriceTimeDescription

class OrderStockDelegate(private val mActivity: Activity, private val mPreferencesHelper: PreferencesHelper,
                         private val action: (OrderStockResult) -> Unit) : AdapterDelegate<List<Any>>() {

    /**
     * Taken once from the activity and reused for every row this delegate creates.
     */
    private val mInflater: LayoutInflater = mActivity.layoutInflater

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = mInflater.inflate(R.layout.item_order_stock_v2, parent, false)
        return ViewHolder(view)
    }

    /**
     * Checks type only, so an OrderStockResult at any position gets this row layout.
     */
    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is OrderStockResult
    }

    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payload: MutableList<Any>) {
        (holder as ViewHolder).bin(items[position] as OrderStockResult)
    }

    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        fun bin(orderStockResult: OrderStockResult) {
            // Statuses 0 and 2 share the trang_thai_hoan_thanh label with shamrock green styling,
            // 1 uses tangerine and 3 pinkish red. A status outside 0 to 3 sets none of the three,
            // so a recycled holder keeps the label and colours of the item it showed before.
            when (orderStockResult.status) {
                0 -> {
                    itemView.tv_Status.text = mActivity.getString(R.string.trang_thai_hoan_thanh)
                    itemView.tv_Status.setTextColor(mActivity.resources.getColor(R.color.shamrock_green))
                    itemView.tv_Status.background = createDrawable(mActivity, R.drawable.bg_light_shamrock_green_radius_16dp)
                }
                1 -> {
                    itemView.tv_Status.text = mActivity.getString(R.string.trang_thai_dang_xu_ly)
                    itemView.tv_Status.setTextColor(mActivity.resources.getColor(R.color.tangerine))
                    itemView.tv_Status.background = createDrawable(mActivity, R.drawable.bg_btn_tangerine_light_radius_16dp)
                }
                //Đã hoàn thành
                2 ->{
                    itemView.tv_Status.text = mActivity.getString(R.string.trang_thai_hoan_thanh)
                    itemView.tv_Status.setTextColor(mActivity.resources.getColor(R.color.shamrock_green))
                    itemView.tv_Status.background = createDrawable(mActivity, R.drawable.bg_light_shamrock_green_radius_16dp)

                }
                //Đã hủy
                3 -> {
                    itemView.tv_Status.text = mActivity.getString(R.string.trang_thai_loai_bo)
                    itemView.tv_Status.setTextColor(mActivity.resources.getColor(R.color.pinkish_red))
                    itemView.tv_Status.background = createDrawable(mActivity, R.drawable.bg_light_pink_red_radius_16dp)

                }
            }
            itemView.tv_Code.text = orderStockResult.code
            itemView.tv_ImportDate.text = orderStockResult.documentDateDisplay
            itemView.tv_Supplier.text = orderStockResult.partner.name
            // Shows totalPayment without the currency unit, unlike the detail summary rows.
            itemView.tv_Total.text = "${formatPriceTimeDescription(orderStockResult.totalPayment)}"
            // The listener is replaced on every bind, so a tap reports the item now shown, not one
            // this holder displayed earlier.
            itemView.setOnClickListener {
                action.invoke(orderStockResult)
            }
        }
    }
}
