/*
 * Renders VoucherResult rows inside a delegate-based RecyclerView adapter. isForViewType claims
 * only list items that are VoucherResult, onCreateViewHolder inflates the item layout, and
 * onBindViewHolder casts the item and fills the row. Each bound row shows quantity, dates, value
 * and code, and passes taps on the whole row to the itemClick callback with that voucher.
 */
package vn.lordarel.cashiers.ui.voucher.adapter.delegates

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate

import kotlinx.android.synthetic.main.item_voucher_setting.view.*

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.VoucherResult
import vn.lordarel.cashiers.util.extension.formatPriceTimeDescription
import vn.lordarel.cashiers.util.extension.numberFormat

class VoucherSettingAdapterDelegates(
    val activity: Activity,
    private val preferencesHelper: PreferencesHelper,
    private val itemClick: (vn.lordarel.cashiers.data.model.VoucherResult) -> Unit
) : AdapterDelegate<List<Any>>() {
    private val mInflater: LayoutInflater = activity.layoutInflater
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val itemView = mInflater.inflate(R.layout.item_voucher_setting, parent, false)
        return ViewHolder(itemView, itemClick)
    }

    /**
     * The casts in onBindViewHolder depend on this check, since items of other types are bound by
     * other delegates.
     */
    override fun isForViewType(items: List<Any>, position: Int) = items[position] is VoucherResult

    /**
     * Payloads are ignored, so partial updates rebind the whole row.
     */
    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        (holder as ViewHolder).binOrder(items[position] as VoucherResult)
    }

    inner class ViewHolder(
        val view: View,
        private val itemClick: (vn.lordarel.cashiers.data.model.VoucherResult) -> Unit
    ) : RecyclerView.ViewHolder(view) {
        fun binOrder(voucherResult: VoucherResult) {
            view.tvQuantity.text = numberFormat(voucherResult.quantity)
            // Tests the raw expiryDate rather than the display string; an empty raw date clears
            // the field, so a recycled row does not keep an earlier voucher's date.
            if (voucherResult.expiryDate.isEmpty()) {
                view.tvExpiryDate.text = ""
            } else {
                view.tvExpiryDate.text = voucherResult.expiryDateDisplay
            }
            view.tvCreateDate.text = voucherResult.createdDateDisplay
            // Percent vouchers get a % suffix and the others get the currency unit from
            // preferences, both appended after the formatted value.
            view.tvValueVoucher.text = if (voucherResult.isPercent) {
                formatPriceTimeDescription(voucherResult.value) + "%"
            } else {
                formatPriceTimeDescription(
                    voucherResult.value
                ) + preferencesHelper.currencyUnit
            }
            view.tvCodeVoucher.text = voucherResult.code
            // Each bind sets a new listener in place of the old one, so a recycled row reports the
            // voucher it currently shows.
            view.setOnClickListener {
                itemClick(voucherResult)
            }
        }
    }
}
