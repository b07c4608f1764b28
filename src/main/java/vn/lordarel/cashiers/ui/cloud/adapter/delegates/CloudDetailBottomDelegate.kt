/*
 * Draws the summary row at the foot of an invoice detail for a PaymentData item. The row shows the
 * subtotal, shipping, one inflated row per additional service, discount, VAT, payment account,
 * total and amount paid, each with the currency unit from PreferencesHelper appended. The fields
 * are written only when the item has an order. With a null order, the holder keeps whatever an
 * earlier bind left.
 */
package vn.lordarel.cashiers.ui.cloud.adapter.delegates

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate
import kotlinx.android.synthetic.main.item_bottom_invoice_detail.view.*
import kotlinx.android.synthetic.main.layout_item_simple_1.view.*
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.PaymentData
import vn.lordarel.cashiers.util.extension.formatPriceTimeDescription
import vn.lordarel.cashiers.util.extension.numberFormat

class CloudDetailBottomDelegate(
        private val activity: Activity,
        private val preferencesHelper: PreferencesHelper
) : AdapterDelegate<List<Any>>() {

    private val mInflater: LayoutInflater = activity.layoutInflater

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = mInflater.inflate(R.layout.item_bottom_invoice_detail, parent, false)
        return ViewHolder(view)
    }

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is PaymentData
    }

    override fun onBindViewHolder(
            items: List<Any>,
            position: Int,
            holder: RecyclerView.ViewHolder,
            payloads: MutableList<Any>
    ) {
        val data = items[position] as PaymentData

        (holder as ViewHolder).bin(data)
    }

    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {

        @SuppressLint("SetTextI18n")
        fun bin(paymentData: PaymentData) {

            val currencyUnit = preferencesHelper.currencyUnit

            val order = paymentData.order

            if (order != null) {
                // The subtotal is recomputed from the order lines, not read from the order. Each
                // line is quantity times priceLargeUnit when isLargeUnit is set, otherwise
                // quantity times price. For example, 2 × price 10.0 plus 1 × priceLargeUnit 30.0
                // gives 50.0.
                view.tvSubTotal.text = order.orderDetails.sumByDouble {
                    if (it.isLargeUnit)
                        it.quantity * it.priceLargeUnit
                    else
                        it.quantity * it.price
                }.formatPriceTimeDescription() + currencyUnit

                // A null shippingCost is shown as a formatted 0.0, and the value always has a
                // leading plus.
                view.tvShippingCost.text = "+${order.shippingCost?.formatPriceTimeDescription() ?: 0.0.formatPriceTimeDescription()}$currencyUnit"
                // This must run before moreAttributesLocal is read below, since additionalServices
                // is taken from it.
                order.let { it.convertMoreAttributesToObject() }

                // layoutAdditionalService is cleared first, so binding this holder again does
                // not add duplicates.
                view.layoutAdditionalService.removeAllViews()
                order.moreAttributesLocal.additionalServices?.forEach { additionalService ->

                    val view = mInflater.inflate(R.layout.layout_item_simple_1, null)
                    // A percent service gets its value in brackets straight after the name, with
                    // no space before the bracket.
                    view.nameItem.text = additionalService.name + if (additionalService.isPercent) "(${additionalService.value.numberFormat()}%)" else ""
                    // Only a positive total gets a "+"; a zero total gets no sign.
                    view.priceItem.text = "${if (additionalService.total > 0) "+" else ""}${additionalService.total.numberFormat()}$currencyUnit"
                    this.view.layoutAdditionalService.addView(view)
                }


                val discountString = order.discount.formatPriceTimeDescription()
                view.discountView.text = "-$discountString$currencyUnit"

                val vatString = order.vat.formatPriceTimeDescription()
                view.tvVat.text = "+$vatString$currencyUnit"

                // Shows the name of the first session account whose id equals the order's
                // accountId, or the fallback string resource when no account matches.
                view.accountView.text =
                        preferencesHelper.sessionSetting.accounts.firstOrNull { order.accountId == it.id }?.name
                                ?: activity.getString(R.string.tien_mat)

                view.tvTotal.text = order.total.formatPriceTimeDescription() + currencyUnit

                view.totalPaymentView.text = order.totalPayment.formatPriceTimeDescription() + currencyUnit
            }
        }
    }
}
