/*
 * Renders the summary row of a Payoo payment list for any item that is a PayResult. Amounts come
 * from the result's jsonContent, are formatted with formatPriceTimeDescription and have the
 * preference currency unit appended. When jsonContent is null, no view is written.
 */
package vn.lordarel.cashiers.ui.payoo.adapter.delegates

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate
import kotlinx.android.synthetic.main.item_bottom_invoice_detail.view.*
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.PayResult
import vn.lordarel.cashiers.util.extension.formatPriceTimeDescription

class PayooBottomDelegate(private val activity: Activity, private val preferencesHelper: PreferencesHelper) : AdapterDelegate<List<Any>>() {

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is PayResult
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = activity.layoutInflater.inflate(R.layout.item_bottom_invoice_detail, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payload: MutableList<Any>) {
        // The cast holds because isForViewType has already matched this position as a PayResult.
        val paymentItem = items[position] as PayResult
        (holder as ViewHolder).bin(paymentItem)
    }

    inner class ViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

        fun bin(payResult: PayResult) {
            val currencyUnit = preferencesHelper.getCurrencyUnit()

            // The subtotal is recomputed from the order lines rather than read from a stored
            // field. Each line costs quantity times priceLargeUnit when isLargeUnit is set, and
            // price otherwise. For example, 2 × 50 (large unit) plus 3 × 10 gives 130.
            payResult.jsonContent?.let { jsonContent ->

                view.tvSubTotal.text  =  jsonContent.orderDetails.map { it.quantity * if (it.isLargeUnit) it.priceLargeUnit else it.price}.sum().formatPriceTimeDescription() + currencyUnit

                view.tvShippingCost.text = "+" + jsonContent.safeShippingCost.formatPriceTimeDescription() + currencyUnit

                view.discountView.text = "-" + jsonContent.discount.formatPriceTimeDescription() + currencyUnit

                view.tvVat.text = "+" + jsonContent.vat.formatPriceTimeDescription() + currencyUnit

                // The account is matched by id in the session setting. If none matches, the label
                // falls back to the literal "Payoo".
                val account = preferencesHelper.getSessionSetting().accounts.find { it.id == jsonContent.accountId }

                view.findViewById<TextView>(R.id.accountView).text = account?.name  ?: "Payoo"

                view.tvTotal.text = "${jsonContent.total.formatPriceTimeDescription()}$currencyUnit"

                // The paid amount is shown only when status is true; otherwise the text reads "0"
                // followed by the unit.
                view.totalPaymentView.text = (if (payResult.status) jsonContent.totalPayment.formatPriceTimeDescription() else "0") + currencyUnit
            }

        }
    }
}
