/*
 * Renders the totals footer of one payment's detail from a PayResult's jsonContent: subtotal,
 * shipping, discount, VAT, payment account, total and amount paid. Each amount is formatted with
 * formatPriceTimeDescription and followed directly by the stored currency unit, with no space
 * between them. If jsonContent is null, no view is touched.
 */
package vn.lordarel.cashiers.ui.qrcode.adapter.delegates

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.PayResult
import vn.lordarel.cashiers.util.extension.formatPriceTimeDescription

class QRCodeDetailBottomDelegate(private val activity: Activity, private val preferencesHelper: PreferencesHelper) : AdapterDelegate<List<Any>>() {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(activity.layoutInflater.inflate(R.layout.item_bottom_invoice_detail, parent, false))
    }

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        // Matches any PayResult, the same test QRCodeAdapterDelegates uses.
        return items[position] is PayResult
    }

    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payload: MutableList<Any>) {
        val result = items[position] as PayResult
        (holder as ViewHolder).bin(result)
    }

    inner class ViewHolder(val view: View) : androidx.recyclerview.widget.RecyclerView.ViewHolder(view) {
        fun bin(payResult: PayResult) {
            val currency = preferencesHelper.getCurrencyUnit()
            payResult.jsonContent?.let { payment ->
                view.findViewById<TextView>(R.id.tvSubTotal).text = payment.orderDetails.sumOf { if (it.isLargeUnit) it.quantity * it.priceLargeUnit else it.quantity * it.price }.formatPriceTimeDescription() + currency
                // Shipping and VAT get a "+" prefix and the discount a "-" prefix, so the footer
                // shows how each adjusts the subtotal.
                view.findViewById<TextView>(R.id.tvShippingCost).text = "+${payment.safeShippingCost.formatPriceTimeDescription()}$currency"
                view.findViewById<TextView>(R.id.discountView).text = "-${payment.discount.formatPriceTimeDescription()}$currency"
                view.findViewById<TextView>(R.id.tvVat).text = "+${payment.vat.formatPriceTimeDescription()}$currency"
                // The account is looked up by accountId among the session's accounts. When no
                // account matches, the thanh_toan_qrcode string resource is shown.
                view.findViewById<TextView>(R.id.accountView).text = preferencesHelper.sessionSetting.accounts.find { it.id == payment.accountId }?.name ?: activity.getString(R.string.thanh_toan_qrcode)
                view.findViewById<TextView>(R.id.tvTotal).text = payment.total.formatPriceTimeDescription() + currency
                // The paid amount shows totalPayment only when status is true; otherwise it shows
                // "0" with the currency unit.
                view.findViewById<TextView>(R.id.totalPaymentView).text = (if (payResult.status) payment.totalPayment.formatPriceTimeDescription() else "0") + currency
            }

        }

    }


}
