/*
 * Renders the money summary at the bottom of an order-stock detail. It claims each
 * OrderStockResult item and inflates the bottom layout. Its ViewHolder formats every amount with
 * formatPriceTimeDescription plus the currency unit from PreferencesHelper, and resolves the
 * payment account against the session accounts on each bind.
 */
package vn.lordarel.cashiers.ui.orderstockv2.adapter.delegate

import android.app.Activity
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate

import kotlinx.android.synthetic.main.item_orderstock_detail_bottom.view.*

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.Account
import vn.lordarel.cashiers.data.model.OrderStockResult
import vn.lordarel.cashiers.util.extension.formatPriceTimeDescription

class OrderStockBotDetailDelegate(private val activity: Activity,
                                  private val preferencesHelper: PreferencesHelper) : AdapterDelegate<List<Any>>() {

    /**
     * Matches on type alone, so an OrderStockResult at any position gets this layout.
     */
    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is OrderStockResult
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(activity.layoutInflater.inflate(R.layout.item_orderstock_detail_bottom, parent, false))
    }

    /**
     * The payload is ignored, and each bind redraws every field from the item.
     */
    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payload: MutableList<Any>) {
        (holder as OrderStockBotDetailDelegate.ViewHolder).bind(items[position] as OrderStockResult)
    }

    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        fun bind(orderStockResult: OrderStockResult) {
            // Read on every bind, so a changed currency setting shows at the next rebind; each
            // amount reads as the formatted number, a space, then this unit.
            val unitName = preferencesHelper.getCurrencyUnit()
            itemView.tv_TotalProvisional.text = "${formatPriceTimeDescription(orderStockResult.totalProvisional)} $unitName"
            // The minus here and the plus for VAT are literal text, not taken from the stored
            // value.
            itemView.tv_DiscountValue.text = "-${formatPriceTimeDescription(orderStockResult.discount)} $unitName"
            itemView.tv_VATValue.text = "+${formatPriceTimeDescription(orderStockResult.VAT)} $unitName"

            val listAccount: List<Account>
            // Accounts with a null id are skipped, so an order with a null accountId finds nothing
            // and shows the cash label; with duplicate ids the first account in the list wins.
            listAccount = preferencesHelper.sessionSetting.accounts
            // Falls back to cash when the order's account is not among the session accounts
            itemView.tv_Account.text = (listAccount.find { it.id != null && it.id == orderStockResult.accountId })?.name
                    ?: activity.getString(R.string.tien_mat)

            itemView.tv_Total.text = "${formatPriceTimeDescription(orderStockResult.total)} $unitName"
            itemView.tv_TotalPayment.text = "${formatPriceTimeDescription(orderStockResult.totalPayment)} $unitName"
        }
    }
}
