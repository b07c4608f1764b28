/*
 * Renders the footer of an invoice detail list. The adapter delegate claims any list item that is
 * a Result and inflates the bottom-of-invoice layout. Its view holder fills in the subtotal,
 * shipping, extra services, discount, VAT, totals, payment account text and temporary-print
 * history. Account names come from the session setting's accounts in PreferencesHelper, and a cash
 * label is used when no account matches. Amount rows that are exactly zero are hidden, and the
 * print history shows only when it produces text.
 */
package vn.lordarel.cashiers.ui.invoice.adapter.delegates

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate
import timber.log.Timber
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.MoreAttributes
import vn.lordarel.cashiers.data.model.Result
import vn.lordarel.cashiers.data.model.VATDiscountType
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.util.extension.convertTimeZoneToString
import vn.lordarel.cashiers.util.extension.formatPriceTimeDescription
import vn.lordarel.cashiers.util.extension.numberFormat

class InvoiceDetailBottomDelegate(private val activity: Activity, private val preferenceHelper: PreferencesHelper) : AdapterDelegate<List<Any>>() {
    private val mInflater: LayoutInflater = activity.layoutInflater
    /**
     * The delegate is chosen by runtime type alone, so any Result in the list is drawn with this
     * footer layout wherever it sits.
     */
    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is Result
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(mInflater.inflate(R.layout.item_bottom_invoice_detail, parent, false))
    }

    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        val result = items[position] as Result
        (holder as ViewHolder).bin(result)
    }

    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        fun bin(result: Result) {
            // This must run before any read of moreAttributesLocal below, because payment methods,
            // additional services and the VAT discount fields all come from it.
            result.convertMoreAttributesToObject()
            val currencyUnit = preferenceHelper.currencyUnit
            val accounts = preferenceHelper.sessionSetting.accounts
            // With two or more payment methods, one line is built per method, as "name:  amount"
            // plus the unit, joined by newlines. For example, two methods give two lines. With one
            // method or none, the invoice's own accountId picks a single name.
            val account = if ((result.moreAttributesLocal.paymentMethods?.size ?: 0) > 1) {
                result.moreAttributesLocal.paymentMethods?.let {
                    var accountName = ""
                    it.forEachIndexed { index, value ->
                        accountName += (if (index != 0) "\n" else "") + (accounts.find { account ->
                            value.accountId == account.id
                        }?.name ?: activity.getString(R.string.tien_mat)) + ":  ${value.value?.numberFormat()}${currencyUnit}"
                    }
                    accountName
                }.orEmpty()
            } else {
                accounts.find {
                    it.id == result.accountId
                }?.name ?: activity.getString(R.string.tien_mat)
            }
            view.findViewById<TextView>(R.id.tvSubTotal).text = result.subTotal.formatPriceTimeDescription() + currencyUnit
            view.findViewById<TextView>(R.id.tvShippingCost).text = "+" + result.shippingCost.formatPriceTimeDescription() + currencyUnit
            // The shipping title and amount are hidden together when the cost is exactly 0.0.
            view.findViewById<TextView>(R.id.tvShippingCostTitle).visibility = if (result.shippingCost != 0.0) View.VISIBLE else View.GONE
            view.findViewById<TextView>(R.id.tvShippingCost).visibility = if (result.shippingCost != 0.0) View.VISIBLE else View.GONE
            // Clearing is needed because the holder is recycled; without it, service rows from
            // earlier bindings would pile up.
            view.findViewById<LinearLayout>(R.id.layoutAdditionalService).removeAllViews()
            result.moreAttributesLocal.additionalServices?.forEach { item ->
                val row = mInflater.inflate(R.layout.layout_item_simple_1, null)
                // Percent services append their rate in parentheses after the name.
                row.findViewById<TextView>(R.id.nameItem).text = item.name + if (item.isPercent) " (${item.value.numberFormat()}%)" else ""
                // Only positive totals get an explicit plus sign; zero and negative totals get no
                // added sign.
                row.findViewById<TextView>(R.id.priceItem).text = if (item.total > 0) "+${item.total.numberFormat()}" else item.total.numberFormat()
                view.findViewById<LinearLayout>(R.id.layoutAdditionalService).addView(row)
            }
            view.findViewById<TextView>(R.id.discountView).text = "-${result.discountDisplay}" + currencyUnit
            // The discount text is set even when hidden. Visibility tests the raw discount, not
            // discountDisplay.
            view.findViewById<TextView>(R.id.tvDisCountTitle).visibility = if (result.discount != 0.0) View.VISIBLE else View.GONE
            view.findViewById<TextView>(R.id.discountView).visibility = if (result.discount != 0.0) View.VISIBLE else View.GONE
            view.findViewById<TextView>(R.id.tvVat).text = "+" + result.vat.formatPriceTimeDescription() + currencyUnit
            view.findViewById<TextView>(R.id.tvVatTitle).visibility = if (result.vat != 0.0) View.VISIBLE else View.GONE
            view.findViewById<TextView>(R.id.tvVat).visibility = if (result.vat != 0.0) View.VISIBLE else View.GONE
            view.findViewById<TextView>(R.id.accountView).text = account
            view.findViewById<TextView>(R.id.tvTotal).text = result.totalDisplay + (currencyUnit)
            view.findViewById<TextView>(R.id.totalPaymentView).text = result.totalPaymentDisplay + (currencyUnit)

            // Any vatDiscountType other than DISCOUNT_NONE's value shows the VAT discount block,
            // with the amount inserted into the localized note.
            if (result.moreAttributesLocal.vatDiscountType != VATDiscountType.DISCOUNT_NONE.value) {
                view.findViewById<ConstraintLayout>(R.id.layoutVatDiscount).visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.tvVatDiscountNote).text = String.format(activity.getString(R.string.da_giam_tuong_ung_muc_ty_le), (result.moreAttributesLocal.vatDiscountAmount.numberFormat()))

            } else {
                view.findViewById<ConstraintLayout>(R.id.layoutVatDiscount).visibility = View.GONE
            }


            try {
                // This parses the raw moreAttributes string again instead of using
                // moreAttributesLocal. Any exception here is logged, and the divider and
                // provisional text keep whatever state they already had.
                val temporaryPrints = MoreAttributes.convertFromString(result.moreAttributes).temporaryPrints
                var content = ""
                val handleSize = temporaryPrints.size
                temporaryPrints.forEachIndexed { index, value ->
                    val dateStrings = value.createdDate.convertTimeZoneToString()
                    val totalStrings = value.total.numberFormat()
                    (activity as BaseActivity).handlerMultiUIwh960({
                        content += "⎙ ${activity.getString(R.string.tam_tinh_vao_luc)} $dateStrings     $totalStrings${currencyUnit}"
                    }, {
                        content += "⎙  $dateStrings      $totalStrings${currencyUnit}"
                    })
                    // A newline goes only between entries, so the last line has no trailing break.
                    if (index < handleSize - 1) {
                        content += "\n"
                    }
                }
                // An empty print list leaves the content empty, which hides the divider and the
                // provisional text.
                showTemporaryPrint(content.isNotEmpty())
                view.findViewById<TextView>(R.id.tvProvisional).text = content
            } catch (err: Exception) {
                Timber.e(err.message)
            }
        }

        /**
         * The divider and the provisional text are always shown or hidden together.
         */
        private fun showTemporaryPrint(isShow: Boolean) {
            view.findViewById<View>(R.id.divider).visibility = if (isShow) View.VISIBLE else View.GONE
            view.findViewById<TextView>(R.id.tvProvisional).visibility = if (isShow) View.VISIBLE else View.GONE
        }
    }
}
