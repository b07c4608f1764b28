/*
 * Binds ResultReturnProduct rows for the return list and reports taps through the itemClick lambda
 * given to the constructor. isForViewType claims only that type, onCreateViewHolder inflates
 * item_return_product_overall, and onBindViewHolder casts and calls ViewHolder.bin. The holder
 * fills the code, customer name, return date, and total and paid amounts. It also turns the
 * numeric status into a label, text colour and rounded background.
 */
package vn.lordarel.cashiers.ui.returnproduct.adapter.delegate

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.ResultReturnProduct
import vn.lordarel.cashiers.util.extension.convertTimeZoneToString
import vn.lordarel.cashiers.util.extension.createDrawable
import vn.lordarel.cashiers.util.extension.numberFormat

/**
 * activity supplies the inflater and every string, colour and drawable used by the rows; itemClick
 * receives the ResultReturnProduct of the tapped row.
 */
class ReturnProductOverallAdapterDelegate(private val activity: Activity, val itemClick: (ResultReturnProduct) -> Unit) :
    AdapterDelegate<List<Any>>() {
    private val mInflater: LayoutInflater = activity.layoutInflater
    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is ResultReturnProduct
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(mInflater.inflate(R.layout.item_return_product_overall, parent, false))
    }

    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payload: List<Any>
    ) {
        val resultReturnProduct = items[position] as ResultReturnProduct
        holder as ViewHolder
        holder.bin(resultReturnProduct)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(
        itemView
    ) {
        private val layoutRootView =
            itemView.findViewById<ConstraintLayout>(R.id.layoutRoot)
        private val tvCodeView = itemView.findViewById<TextView>(R.id.tv_Code)
        private val tvNameView =
            itemView.findViewById<TextView>(R.id.tv_NameCustomer)
        private val tvDateView = itemView.findViewById<TextView>(R.id.tv_DateReturn)
        private val tvTotalMoneyView =
            itemView.findViewById<TextView>(R.id.tv_TotalMoney)
        private val tvTotalPaymentView =
            itemView.findViewById<TextView>(R.id.tv_TotalPayment)
        private val tvStatusView = itemView.findViewById<TextView>(R.id.tv_Status)

        /**
         * Selection state is set once per holder, including the root layout; selected TextViews
         * are the ones that can scroll marquee text.
         */
        init {
            layoutRootView.isSelected = true
            tvCodeView.isSelected = true
            tvDateView.isSelected = true
            tvTotalMoneyView.isSelected = true
            tvTotalPaymentView.isSelected = true
            tvStatusView.isSelected = true
        }

        fun bin(resultReturnProduct: ResultReturnProduct) {
            // The listener is replaced on every bind, so a recycled holder reports the return it
            // currently shows, not the one it first displayed.
            layoutRootView.setOnClickListener {
                itemClick(resultReturnProduct)
            }
            tvCodeView.text = resultReturnProduct.code
            // A null partner shows R.string.khach_le; otherwise the partner's name is shown, with
            // !! relying on the null check made just before.
            tvNameView.text =
                if (resultReturnProduct.partner == null) activity.getString(R.string.khach_le)
                else resultReturnProduct.partner!!.name
            // returnDate goes to convertTimeZoneToString, while the detail rows use
            // convertTimeZoneToDateString for expiry dates.
            tvDateView.text = convertTimeZoneToString(resultReturnProduct.returnDate)
            tvTotalMoneyView.text = numberFormat(resultReturnProduct.total)
            tvTotalPaymentView.text = numberFormat(resultReturnProduct.totalPayment)
            // Statuses 0 and 2 both produce the trang_thai_hoan_thanh label in shamrock green, so
            // status 2 renders exactly like status 0. Status 1 gives trang_thai_dang_xu_ly in
            // tangerine, and 3 gives trang_thai_loai_bo in pinkish red. Values outside 0–3 match
            // no branch and leave tvStatusView as it was.
            when (resultReturnProduct.status) {
                0 -> {
                    tvStatusView.text = activity.getString(R.string.trang_thai_hoan_thanh)
                    // Each branch sets all three of text, colour and background, so a recycled
                    // holder moving between statuses 0–3 carries no styling over from its previous
                    // row.
                    tvStatusView.setTextColor(activity.resources.getColor(R.color.shamrock_green))
                    tvStatusView.background =
                        createDrawable(activity, R.drawable.bg_light_shamrock_green_radius_16dp)
                }
                1 -> {
                    tvStatusView.text = activity.getString(R.string.trang_thai_dang_xu_ly)
                    tvStatusView.setTextColor(activity.resources.getColor(R.color.tangerine))
                    tvStatusView.background =
                        createDrawable(activity, R.drawable.bg_btn_tangerine_light_radius_16dp)
                }
                2 -> {
                    tvStatusView.text = activity.getString(R.string.trang_thai_hoan_thanh)
                    tvStatusView.setTextColor(activity.resources.getColor(R.color.shamrock_green))
                    tvStatusView.background =
                        createDrawable(activity, R.drawable.bg_light_shamrock_green_radius_16dp)
                }
                3 -> {
                    tvStatusView.text = activity.getString(R.string.trang_thai_loai_bo)
                    tvStatusView.setTextColor(activity.resources.getColor(R.color.pinkish_red))
                    tvStatusView.background =
                        createDrawable(activity, R.drawable.bg_light_pink_red_radius_16dp)
                }
            }
        }
    }
}
