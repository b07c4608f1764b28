/*
 * Renders the VoucherResult entries of a mixed item list as voucher cards for an adapter-delegate
 * RecyclerView adapter. isForViewType claims positions holding a VoucherResult, and
 * onCreateViewHolder inflates the card. onBindViewHolder casts the item and hands the voucher to
 * the holder, which fills in status, quantity, value and code and forwards taps to itemClick.
 */
package vn.lordarel.cashiers.ui.voucherV2.adapter.delegates

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.VoucherResult
import vn.lordarel.cashiers.util.extension.formatPriceTimeDescription
import vn.lordarel.cashiers.util.extension.roundHalfEvenDisplay

class VoucherV2AdapterDelegates(
    val activity: Activity,
    private val preferencesHelper: PreferencesHelper,
    private val itemClick: (item_: VoucherResult) -> Unit
) :
    AdapterDelegate<List<Any>>() {

    private val mInflater: LayoutInflater = activity.layoutInflater

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val itemView = mInflater.inflate(R.layout.item_voucher_v2, parent, false)
        return ViewHolder(itemView)
    }

    override fun isForViewType(items_: List<Any>, position: Int): Boolean {
        // The unchecked casts in onBindViewHolder rely on this check having picked this delegate
        // for the position.
        return items_[position] is VoucherResult

    }

    override fun onBindViewHolder(
        items_: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        val vh: ViewHolder = holder as ViewHolder
        vh.binOrder(items_[position] as VoucherResult)

    }

    /**
     * The class is inner so it can read the outer activity and preferencesHelper.
     */
    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        fun binOrder(voucherResult: VoucherResult) {
            // Exactly one of the two status labels is visible. Both are set on every bind because
            // a recycled view keeps the previous voucher's visibility.
            if (voucherResult.isExpired()) {
                view.findViewById<TextView>(R.id.tvExpiryDateStatus).visibility =
                    View.VISIBLE
                view.findViewById<TextView>(R.id.tvStillValidateStatus).visibility =
                    View.GONE

            } else {
                view.findViewById<TextView>(R.id.tvExpiryDateStatus).visibility = View.GONE
                view.findViewById<TextView>(R.id.tvStillValidateStatus).visibility =
                    View.VISIBLE

            }
            view.findViewById<TextView>(R.id.tv_Quantity)
                .text = formatPriceTimeDescription(voucherResult.quantity)

            // Any stored unit other than the escaped symbol falls back to " (USD)".
            val currencyUnit =
                if (preferencesHelper.currencyUnit == "\u0111") " (VND)" else " (USD)"

            view.findViewById<TextView>(R.id.tvTitleValueVoucher)
                .text =
                activity.getString(R.string.gia_tri) + if (voucherResult.isPercent) " (%)" else currencyUnit
            view.findViewById<TextView>(R.id.tvValueVoucherV3).text =
                voucherResult.value.roundHalfEvenDisplay()
            view.findViewById<TextView>(R.id.tvCodeVoucher).text = voucherResult.code
            // The listener is set on each bind, replacing the one from a recycled item, so a tap
            // reports the voucher now shown.
            view.setOnClickListener {
                itemClick(voucherResult)
            }
        }

    }

}
