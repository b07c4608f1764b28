/*
 * Binds each Result order row in a delegate-based RecyclerView list. onBindViewHolder casts the
 * holder and item and hands the order to binOrder, which fills the account name, payment icon,
 * status label and colours, VAT badge, room label, total, partner, date and provisional print
 * count, and sets the click behaviour. Account names are looked up in the listAccount given to the
 * constructor, and the currency suffix comes from preferencesHelper. When isWh960 is set, a click
 * sets the order's isClick flag, and binOrder reads that flag to keep the highlighted background
 * whenever the row is bound again.
 */
package vn.lordarel.cashiers.ui.invoice.adapter.delegates

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate
import kotlinx.android.synthetic.main.item_order.view.*
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.Account
import vn.lordarel.cashiers.data.model.MoreAttributes
import vn.lordarel.cashiers.data.model.Result
import vn.lordarel.cashiers.data.model.VatInvoiceStatus
import vn.lordarel.cashiers.util.extension.createDrawable

/**
 * isScreenShop hides the room label, isWh960 turns on click highlighting, and itemClick receives
 * the tapped order together with its adapter position.
 */
class InvoiceAdapterDelegates(val activity: Activity, val isScreenShop: Boolean, val isWh960: Boolean,private val preferencesHelper: PreferencesHelper, private val listAccount: List<Account>, private val itemClick: (Result, position: Int) -> Unit) : AdapterDelegate<List<Any>>() {
    private val mInflater: LayoutInflater = activity.layoutInflater

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = mInflater.inflate(R.layout.item_order, parent, false)
        return ViewHolder(view, itemClick)
    }

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is Result
    }

    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        val vh = holder as ViewHolder
        val item = items[position] as Result
        vh.binOrder(item)
    }

    inner class ViewHolder(val view: View, private val itemClick: (Result, position: Int) -> Unit) : RecyclerView.ViewHolder(view) {

        /**
         * A TextView set up for marquee only scrolls while it is selected; this state does not
         * depend on the order, so it is set once per holder and not on every bind.
         */
        init {
            view.tvCodeView.isSelected = true
            view.totalPaymentView.isSelected = true
            view.tvPartnerNameView.isSelected = true
            view.tvDateView.isSelected = true
            view.roomNameAndPosView.isSelected = true
            view.accountView.isSelected = true
        }

        fun binOrder(order: Result) {
            // Accounts with a null id are compared as 0, so an order with accountId 0 matches the
            // first such account; when nothing matches, the name is left blank.
            val account = listAccount.firstOrNull { (it.id ?: 0) == order.accountId }
            view.accountView.text = account?.name ?: ""

            // Only accountId 978 and 2014 get their own icons; every other id, including one with
            // no matching account, gets the default icon.
            when (order.accountId) {

                978 -> view.statusImageView.setImageResource(R.drawable.ic_qrcode_black_64dp)
                2014 -> view.statusImageView.setImageResource(R.drawable.ic_vnpay_pos_black_64dp)
                else ->
                    view.statusImageView.setImageResource(R.drawable.ic_money_vnpay_gray_64dp)
            }

            // Statuses 1, 2 and 3 each set their own label and one colour for both the status and
            // the total; any other value shows a fourth label in the same green as status 2.
            when (order.status) {
                1 -> {
                    view.tvStatusView.text = activity.resources.getString(R.string.trang_thai_dat_hang)
                    view.tvStatusView.setTextColor(activity.resources.getColor(R.color.tangerine))
                    view.totalPaymentView.setTextColor(activity.resources.getColor(R.color.tangerine))
                }
                2 -> {
                    view.tvStatusView.text = activity.resources.getString(R.string.trang_thai_hoan_thanh)
                    view.tvStatusView.setTextColor(activity.resources.getColor(R.color.shamrock_green))
                    view.totalPaymentView.setTextColor(activity.resources.getColor(R.color.shamrock_green))
                }
                3 -> {
                    view.tvStatusView.text = activity.resources.getString(R.string.trang_thai_huy)
                    view.tvStatusView.setTextColor(activity.resources.getColor(R.color.pinkish_red))
                    view.totalPaymentView.setTextColor(activity.resources.getColor(R.color.pinkish_red))
                }
                else -> {
                    view.tvStatusView.text = activity.resources.getString(R.string.trang_thai_total)
                    view.tvStatusView.setTextColor(activity.resources.getColor(R.color.shamrock_green))
                    view.totalPaymentView.setTextColor(activity.resources.getColor(R.color.shamrock_green))
                }
            }

            // Only the first VAT invoice's status is read, and an unrecognised status hides the
            // badge. The pending badge is shown only when the list is empty and the order status
            // is 2.
            if (order.vatInvoices.isNotEmpty()){
                val status = order.vatInvoices[0].status
                if (status == VatInvoiceStatus.DONE.value){
                    view.tvStatusVat.visibility = View.VISIBLE
                    view.tvStatusVat.text = activity.resources.getString(R.string.da_xuat_vat)
                    view.tvStatusVat.setTextColor(activity.resources.getColor(R.color.shamrock_green))
                    view.tvStatusVat.background= createDrawable(activity,R.drawable.bg_light_shamrock_green_radius_16dp)
                }else if (status == VatInvoiceStatus.FAILED.value){
                    view.tvStatusVat.visibility = View.VISIBLE
                    view.tvStatusVat.text = activity.resources.getString(R.string.xuat_vat_loi)
                    view.tvStatusVat.setTextColor(activity.resources.getColor(R.color.pinkish_red))
                    view.tvStatusVat.background= createDrawable(activity,R.drawable.bg_light_pink_red_radius_16dp)
                }else if (status == VatInvoiceStatus.ISSUING.value){
                    view.tvStatusVat.visibility = View.VISIBLE
                    view.tvStatusVat.text = activity.resources.getString(R.string.dang_xuat_vat)
                    view.tvStatusVat.setTextColor(activity.resources.getColor(R.color.yellow_dark))
                    view.tvStatusVat.background= createDrawable(activity,R.drawable.bg_light_yellow_radius_16dp)
                }else{
                    view.tvStatusVat.visibility = View.GONE
                }
            }else if (order.pendingVatInvoice && order.status == 2){
                view.tvStatusVat.visibility = View.VISIBLE
                view.tvStatusVat.text = activity.resources.getString(R.string.cho_xuat_vat)
                view.tvStatusVat.setTextColor(activity.resources.getColor(R.color.tangerine))
                view.tvStatusVat.background= createDrawable(activity,R.drawable.bg_light_tangerine_radius_16dp)
            }else{
                view.tvStatusVat.visibility = View.GONE
            }


            view.roomNameAndPosView.text = order.roomNameAndPosDisplay

            if (isScreenShop) {
                // INVISIBLE still reserves the label's space in the row, unlike GONE, which the
                // VAT badge uses.
                view.roomNameAndPosView.visibility = View.INVISIBLE
            } else {
                view.roomNameAndPosView.visibility = View.VISIBLE
            }

            view.tvCodeView.text = order.code

            // For example, a display total of "150,000" with currency unit "VND" shows as "150,000
            // VND".
            view.totalPaymentView.text =
                    order.totalPaymentDisplay.plus(" " + preferencesHelper.currencyUnit)

            view.tvPartnerNameView.text =
                    (if (order.partner.name.isEmpty()) activity.resources.getString(R.string.khach_le) else order.partner.name)
            view.tvDateView.text = order.purchaseDateDisplay

            // Any exception thrown while reading moreAttributes hides the provisional count rather
            // than letting the bind fail.
            try {
                val temporaryPrints =MoreAttributes.convertFromString(order.moreAttributes).temporaryPrints
                if (temporaryPrints.isEmpty()){
                    view.provisionalNumberView.visibility = View.GONE
                }else{
                    view.provisionalNumberView.visibility = View.VISIBLE
                    // The number of temporary prints fills the format string; three prints pass 3.
                    view.provisionalNumberView.text = String.format(
                        activity.resources.getString(R.string.tam_tinh_lan),
                        temporaryPrints.size
                    )

                    for (print in temporaryPrints) {
                        order.totalPayment.compareTo(print.total)
                    }
                }
            } catch (e: Exception) {
                view.provisionalNumberView.visibility = View.GONE
            }


            // Each bind replaces the listener so that it captures the current order, and
            // adapterPosition is read only when the click happens, so it reflects where the row
            // sits at that time.
            if (isWh960) {
                itemView.setOnClickListener {
                    // The flag is stored on the order and not on the holder, so a recycled holder
                    // bound to another order does not take on the highlight; nothing in this
                    // delegate clears the flag.
                    order.isClick = true
                    it.background = ContextCompat.getDrawable(activity, R.drawable.bg_primary_light_radius_4dp)
                    itemClick.invoke(order, adapterPosition)
                }

                // The background is set again on every bind, in both states, because a recycled
                // view may still show the highlight from the order it displayed before.
                itemView.background = if (order.isClick) ContextCompat.getDrawable(activity, R.drawable.bg_primary_light_radius_4dp) else ContextCompat.getDrawable(activity, R.drawable.bg_white_radius_4dp)
            } else {
                itemView.setOnClickListener {
                    itemClick.invoke(order, adapterPosition)
                }
            }


        }
    }
}
