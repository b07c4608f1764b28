/*
 * Draws one PaymentData row in the cloud list. The manager picks this delegate for any item that
 * is a PaymentData, onCreateViewHolder inflates item_cloud, and onBindViewHolder hands the item to
 * the holder's binOrder. binOrder fills an icon, the status text and colour, the code, partner,
 * date and a total with the currency unit from PreferencesHelper. It also sets a click handler
 * that reports the adapter position and the item back through itemClick.
 */
package vn.lordarel.cashiers.ui.cloud.adapter.delegates

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate
import kotlinx.android.synthetic.main.item_cloud.view.*
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.PaymentData

class CloudAdapterDelegate(

    val activity: Activity,
    private val mPreferencesHelper: PreferencesHelper,
    private val itemClick: (position: Int, paymentData: PaymentData) -> Unit
) : AdapterDelegate<List<Any>>() {

    private val mInflater: LayoutInflater = activity.layoutInflater

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = mInflater.inflate(R.layout.item_cloud, parent, false)
        return ViewHolder(view, itemClick)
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
        (holder as ViewHolder).binOrder(items[position] as PaymentData)
    }

    inner class ViewHolder(
            val view: View,
            private val itemClick: (position: Int, paymentData: PaymentData) -> Unit
    ) : RecyclerView.ViewHolder(view) {

        /**
         * Selection is set once per holder, not on each bind, so it stays through recycling. A
         * TextView runs marquee ellipsizing only while it is selected.
         */
        init {
            view.tvCodeView.isSelected = true
            view.totalPaymentView.isSelected = true
            view.tvPartnerNameView.isSelected = true
            view.tvDateView.isSelected = true
            view.roomNameAndPosView.isSelected = true
            view.accountView.isSelected = true
        }

        fun binOrder(paymentData: PaymentData) {

            val order = paymentData.order

            // A null order gives a null accountId, so it falls to the gray default icon. Any id
            // other than 978 and 2014 does the same.
            when (order?.accountId) {
                978 -> {
                    view.statusImageView.setImageResource(R.drawable.ic_qrcode_black_64dp)
                }
                2014 -> {
                    view.statusImageView.setImageResource(R.drawable.ic_vnpay_pos_black_64dp)
                }
                else -> {
                    view.statusImageView.setImageResource(R.drawable.ic_money_vnpay_gray_64dp)
                }
            }

            // Status 1: processing, 3: cancelled, anything else: completed
            when (order?.status) {
                // The status text and the total share one colour. A null order or null status
                // lands in the completed branch.
                1 -> {
                    view.tvStatusView.text = activity.resources.getString(R.string.trang_thai_dang_xu_ly)
                    view.tvStatusView.setTextColor(activity.resources.getColor(R.color.tangerine))
                    view.totalPaymentView.setTextColor(activity.resources.getColor(R.color.tangerine))
                }
                3 -> {
                    view.tvStatusView.text = activity.resources.getString(R.string.trang_thai_huy)
                    view.tvStatusView.setTextColor(activity.resources.getColor(R.color.pinkish_red))
                    view.totalPaymentView.setTextColor(activity.resources.getColor(R.color.pinkish_red))
                }
                else -> {
                    view.tvStatusView.text = activity.resources.getString(R.string.trang_thai_hoan_thanh)
                    view.tvStatusView.setTextColor(activity.resources.getColor(R.color.shamrock_green))
                    view.totalPaymentView.setTextColor(activity.resources.getColor(R.color.shamrock_green))
                }
            }

            view.tvCodeView.text = order?.code
            // Falls back to the shared string resource when the order, its partner or the name is
            // null, or when the name is empty.
            view.tvPartnerNameView.text = if (order?.partner?.name.isNullOrEmpty()) {
                activity.resources.getString(R.string.khach_le)
            } else {
                order?.partner?.name
            }
            view.tvDateView.text = paymentData.getCreatedDateDisplay()
            // The display sum and the unit are joined with one space. For example, if
            // getCreateSumPriceDisplay returns "150,000" and the unit is "X", the text is "150,000
            // X".
            view.totalPaymentView.text = "${paymentData.getCreateSumPriceDisplay()} ${mPreferencesHelper.getCurrencyUnit()}"

            // The listener is replaced on every bind, so it always carries the item last bound to
            // this recycled holder. adapterPosition is read at click time and is
            // RecyclerView.NO_POSITION (-1) if the row has left the adapter.
            itemView.setOnClickListener {
                itemClick(adapterPosition, paymentData)
            }
        }
    }
}
