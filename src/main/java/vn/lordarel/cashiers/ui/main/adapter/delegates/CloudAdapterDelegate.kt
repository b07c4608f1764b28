/*
 * Renders one PaymentData per row. The status icon comes from the order's account id, and the
 * status label and colour come from comparing the amount paid with the total. The row then shows
 * the code, partner, date, and amount with currency. A click hands the bound PaymentData to the
 * callback supplied by CloudAdapter.
 */
package vn.lordarel.cashiers.ui.main.adapter.delegates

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

class CloudAdapterDelegate(val activity: Activity, private val mPreferencesHelper: PreferencesHelper,private val itemClick: (PaymentData) -> Unit) : AdapterDelegate<List<Any>>() {
    private val mInflater: LayoutInflater = activity.layoutInflater

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = mInflater.inflate(R.layout.item_cloud, parent, false)
        return ViewHolder(view, itemClick)
    }

    /**
     * Claims only PaymentData items and leaves every other item type to the other registered
     * delegates.
     */
    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is PaymentData
    }

    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        (holder as ViewHolder).binOrder(items[position] as PaymentData)
    }


    inner class ViewHolder(val view: View, private val itemClick: (PaymentData) -> Unit) : RecyclerView.ViewHolder(view) {

        /**
         * Selected state is set once per holder. TextViews run marquee scrolling only while
         * selected, so long values can scroll if the layout asks for a marquee.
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

            // Matches the account id exactly; a null order or any other id gets the gray default
            // icon.
            when (paymentData.order?.accountId) {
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


            when {
                // The branch order matters. For example, with a total of 100, paying 100 gives
                // completed, 0 gives removed, 40 gives the debt label, and 120 falls to else. A
                // zero total with zero paid hits the first branch. A null order makes both sides
                // null and therefore equal, so the first branch catches it before the !! below.
                paymentData.order?.totalPayment == paymentData.order?.total -> {
                    view.tvStatusView.text = activity.resources.getString(R.string.trang_thai_hoan_thanh)
                    view.tvStatusView.setTextColor(activity.resources.getColor(R.color.shamrock_green))
                    view.totalPaymentView.setTextColor(activity.resources.getColor(R.color.shamrock_green))
                }
                paymentData.order?.totalPayment == 0.0 -> {
                    view.tvStatusView.text = activity.resources.getString(R.string.trang_thai_loai_bo)
                    view.tvStatusView.setTextColor(activity.resources.getColor(R.color.pinkish_red))
                    view.totalPaymentView.setTextColor(activity.resources.getColor(R.color.pinkish_red))
                }
                paymentData.order!!.totalPayment < paymentData.order!!.total -> {
                    view.tvStatusView.text = activity.resources.getString(R.string.trang_thai_ghi_no)
                    view.tvStatusView.setTextColor(activity.resources.getColor(R.color.perrywinkle))
                    view.totalPaymentView.setTextColor(activity.resources.getColor(R.color.perrywinkle))
                }
                else -> {
                    view.tvStatusView.text = activity.resources.getString(R.string.trang_thai_total)
                    view.tvStatusView.setTextColor(activity.resources.getColor(R.color.shamrock_green))
                    view.totalPaymentView.setTextColor(activity.resources.getColor(R.color.shamrock_green))
                }
            }
            view.tvCodeView.text = paymentData.order?.code
            // An empty or missing partner name falls back to the khach_le string.
            view.tvPartnerNameView.text = if (paymentData.order?.partner?.name.isNullOrEmpty()) activity.resources.getString(R.string.khach_le) else paymentData.order?.partner?.name
            view.tvDateView.text = paymentData.getCreatedDateDisplay()
            view.totalPaymentView.text = paymentData.getCreateSumPriceDisplay() + " " + mPreferencesHelper.getCurrencyUnit()


            // The listener is set on every bind, so a recycled holder reports the item it now
            // shows rather than an earlier one.
            itemView.setOnClickListener {
                itemClick(paymentData)
            }
        }
    }


}
