/*
 * Renders SupplierResult items in a delegate-based RecyclerView list. isForViewType claims
 * positions that hold a SupplierResult, onCreateViewHolder inflates item_supplier, and
 * onBindViewHolder casts the item and holder and fills the row. The holder shows the image, name,
 * formatted transaction total and debt, tax code and phone. On each bind it also labels the debt
 * title with a currency suffix read from preferences. Clicks report the holder's current adapter
 * position together with the bound result.
 */
package vn.lordarel.cashiers.ui.supplier.adapter.delegates

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate
import kotlinx.android.synthetic.main.item_supplier.view.*
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.SupplierResult
import vn.lordarel.cashiers.util.extension.formatPriceTimeDescription
import vn.lordarel.cashiers.util.extension.loadImage

class SupplierDelegate(
    private val activity: Activity,
    private val preferencesHelper: PreferencesHelper,
    private val itemClick: (position: Int, search: SupplierResult) -> Unit
) : AdapterDelegate<List<Any>>() {
    private val mInflater: LayoutInflater = activity.layoutInflater

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = mInflater.inflate(R.layout.item_supplier, parent, false)
        return ViewHolder(view, itemClick)
    }

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is SupplierResult
    }

    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        // The cast relies on isForViewType having matched this position to a SupplierResult.
        val orderResult = (items[position] as SupplierResult)
        val viewHolder = holder as ViewHolder
        viewHolder.binResult(orderResult)
    }

    inner class ViewHolder(val view: View, private val itemClick: (position: Int, search: SupplierResult) -> Unit) :
        RecyclerView.ViewHolder(view) {
        /**
         * The selected state is set once per holder, not per bind, so it persists when the holder
         * is recycled.
         */
        init {
            view.imv_Supplier.isSelected = true
            view.tv_SupplierName.isSelected = true
            view.tv_TitleTotalDeal.isSelected = true
            view.tv_TotalDeal.isSelected = true
            view.tv_TitleDebit.isSelected = true
            view.tv_Debit.isSelected = true
            view.tv_TaxCode.isSelected = true
            view.tv_PhoneNumber.isSelected = true
        }

        fun binResult(result: SupplierResult) {
            view.imv_Supplier.loadImage(result.image ?: "")
            view.tv_SupplierName.text = result.name
            view.tv_TotalDeal.text =
                formatPriceTimeDescription(result.totalTransactionvalue)
            view.tv_Debit.text = formatPriceTimeDescription(result.debt)
            // The suffix follows the stored currency unit: "đ" gives "(VND)" and "$" gives
            // "(USD)". Any other value leaves the title followed by a trailing space.
            view.tv_TitleDebit.text = activity.getString(R.string.du_no) + " " +
                    if (preferencesHelper.currencyUnit == "đ") "(VND)" else if (preferencesHelper.currencyUnit == "$") "(USD)" else ""
            view.tv_TaxCode.text = result.taxCode
            view.tv_PhoneNumber.text = result.phone

            // Each bind replaces the previous listener. adapterPosition is read at click time, so
            // it reflects the row's position at that moment rather than at bind.
            itemView.setOnClickListener {
                itemClick.invoke(adapterPosition, result)
            }
        }
    }
}
