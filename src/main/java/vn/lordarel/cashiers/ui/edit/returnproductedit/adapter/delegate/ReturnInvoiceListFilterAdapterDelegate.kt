/*
 * Renders ResultInvoice items as invoice rows in a delegate-based RecyclerView list and reports a
 * tapped row's invoice through action. isForViewType claims ResultInvoice positions,
 * onCreateViewHolder inflates item_invoice_list_filter, and bin fills in the partner name, code,
 * date and total. It also fills a status label whose text, colour and background depend on the
 * numeric status.
 */
package vn.lordarel.cashiers.ui.edit.returnproductedit.adapter.delegate

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate
import kotlinx.android.synthetic.main.item_invoice_list_filter.view.*
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.ResultInvoice
import vn.lordarel.cashiers.util.extension.convertTimeZoneToString
import vn.lordarel.cashiers.util.extension.createDrawable
import vn.lordarel.cashiers.util.extension.numberFormat

class ReturnInvoiceListFilterAdapterDelegate(
    private val activity: Activity,
    private val action : (ResultInvoice) -> Unit
) : AdapterDelegate<List<Any>>() {


    private val mInflate: LayoutInflater = activity.layoutInflater
    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is ResultInvoice
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = mInflate.inflate(R.layout.item_invoice_list_filter, parent, false)
        return ViewHolder(view)

    }

    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payload: MutableList<Any>
    ) {
        // The cast relies on isForViewType having matched a ResultInvoice at this position.
        val item = items[position] as ResultInvoice
        (holder as ReturnInvoiceListFilterAdapterDelegate.ViewHolder).bin(item)
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bin(resultInvoice: ResultInvoice) {
            itemView.apply {
                // The click listener goes on layoutRoot and is reset on every bind, so a recycled
                // row carries the invoice it now shows.
                this.findViewById<LinearLayout>(R.id.layoutRoot).setOnClickListener {
                    action.invoke(resultInvoice)
                }

                // Shows the partner's name when partnerId is set, which assumes partner is then
                // non-null because !! throws otherwise; without partnerId it shows
                // R.string.khach_le.
                this.findViewById<TextView>(R.id.tvNamePartner).text = if (resultInvoice.partnerId != null) resultInvoice.partner!!.name else activity.getString(
                                    R.string.khach_le)
                this.findViewById<TextView>(R.id.tvCode).setText(resultInvoice.code)
                // createdDate is turned into display text by convertTimeZoneToString, and the
                // total by numberFormat on the next line.
                tvDateSale.setText(convertTimeZoneToString(resultInvoice.createdDate))

                tvTotalMoney.setText(resultInvoice.total.numberFormat())
                // The raw number is only a fallback: statuses 0 to 3 overwrite it below, while any
                // other value keeps the number and whatever text colour and background the view
                // already had.
                tvStatus.text = resultInvoice.status.toString()

                // Statuses 0 and 2 get the same green R.string.trang_thai_hoan_thanh label, 1 gets
                // the tangerine R.string.trang_thai_dat_hang label and 3 gets the pinkish-red
                // R.string.trang_thai_loai_bo label; for example, status 2 looks exactly like
                // status 0.
                when(resultInvoice.status) {
                    0 -> {
                        tvStatus.text = activity.getString(R.string.trang_thai_hoan_thanh)
                        tvStatus.setTextColor(activity.resources.getColor(R.color.shamrock_green))
                        tvStatus.background = activity.createDrawable(R.drawable.bg_light_shamrock_green_radius_16dp)
                    }
                    1 -> {
                        tvStatus.text = activity.getString(R.string.trang_thai_dat_hang)
                        tvStatus.setTextColor(activity.resources.getColor(R.color.tangerine))
                        tvStatus.background = activity.createDrawable(R.drawable.bg_btn_tangerine_light_radius_16dp)
                    }
                    2 -> {
                        tvStatus.text = activity.getString(R.string.trang_thai_hoan_thanh)
                        tvStatus.setTextColor(activity.resources.getColor(R.color.shamrock_green))
                        tvStatus.background = activity.createDrawable(R.drawable.bg_light_shamrock_green_radius_16dp)
                    }
                    3 -> {
                        tvStatus.text = activity.getString(R.string.trang_thai_loai_bo)
                        tvStatus.setTextColor(activity.resources.getColor(R.color.pinkish_red))
                        tvStatus.background = activity.createDrawable(R.drawable.bg_light_pink_red_radius_16dp)
                    }
                }
            }
        }

    }
}
