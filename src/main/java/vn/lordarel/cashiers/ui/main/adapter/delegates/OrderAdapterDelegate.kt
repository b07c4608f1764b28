/*
 * Renders an order (Result) row. The delegate picks positions holding a Result, and binOrder sets
 * the status icon, code, total, customer, date, room/POS text, provisional-print count and total
 * colour. It then wires a click that passes the item to itemClick. Room/POS is hidden when the
 * shop-screen preference is on, and rows alternate between two background colours by position. The
 * activity must be a BaseActivity, because binding casts it to read preferences and resources.
 */
package vn.lordarel.cashiers.ui.main.adapter.delegates

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate

import kotlinx.android.synthetic.main.item_order.view.*

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.MoreAttributes
import vn.lordarel.cashiers.data.model.Result
import vn.lordarel.cashiers.ui.basic.BaseActivity

class OrderAdapterDelegate(val activity: Activity, private val itemClick: ((it: Result) -> Unit))
    : AdapterDelegate<List<Any>>() {
    private val mInflater: LayoutInflater = activity.layoutInflater

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = mInflater.inflate(R.layout.item_order, parent, false)
        return ViewHolder(view, itemClick)
    }

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is Result
    }

    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        (holder as ViewHolder).binOrder(items[position] as Result)
    }

    inner class ViewHolder(val view: View,
                           private val itemClick: ((it: Result) -> Unit))
        : androidx.recyclerview.widget.RecyclerView.ViewHolder(view) {
        init {
            view.tvCodeView.isSelected = true
            view.totalPaymentView.isSelected = true
            view.tvPartnerNameView.isSelected = true
            view.tvDateView.isSelected = true
            view.roomNameAndPosView.isSelected = true
            view.accountView.isSelected = true
        }

        fun binOrder(item: Result) {
            // Statuses 0 to 3 each map to an icon; any other value sets nothing, so a recycled
            // holder keeps the previous row's icon.
            when(item.status){
                0 -> view.statusImageView.setImageResource(R.drawable.ic_order_item_circle)
                1 ->   view.statusImageView.setImageResource(R.drawable.ic_status_order)
                2 -> view.statusImageView.setImageResource(R.drawable.ic_check_circle_green_24dp)
                3 ->  view.statusImageView.setImageResource(R.drawable.ic_status_cancel)
            }
            view.tvCodeView.text = item.code
            view.totalPaymentView.text = item.totalPaymentDisplay

            // An empty partner name shows the khach_le string. Otherwise the phone is appended
            // when present: name A with phone 123 gives "A - 123", and an empty phone gives just
            // "A".
            val partnerNameString = if (item.partner.name.length == 0) {
                activity.resources.getString(R.string.khach_le)
            } else {
                item.partner.let { it.name + if (it.phone.isNotEmpty()) " - ${it.phone}" else "" }
            }
            view.tvPartnerNameView.text = partnerNameString
            view.tvDateView.text = item.purchaseDateDisplay
            view.roomNameAndPosView.text = item.roomNameAndPosDisplay

            // Visibility is set on every bind so a recycled holder never carries the other mode's
            // state.
            if ((activity as BaseActivity).preferencesHelper.isScreenShop()) {
                view.roomNameAndPosView.visibility = View.GONE
            } else {
                view.roomNameAndPosView.visibility = View.VISIBLE
            }

            // Stays true only while every provisional print matches the current total
            var isAllPrinted = true
            // Any exception while parsing moreAttributes or formatting the count only blanks the
            // count text and leaves isAllPrinted as it stood.
            try {
                val moreAttributes = MoreAttributes.convertFromString(item.moreAttributes)
                val temporaryPrints = moreAttributes.temporaryPrints
                if (temporaryPrints.size < 1) {
                    view.provisionalNumberView.text = ""
                } else {
                    val stringFormat = (activity as BaseActivity).resources.getString(R.string.tam_tinh_lan)
                    view.provisionalNumberView.text = String.format(stringFormat, temporaryPrints.size)
                    // For example, a total of 100 with prints of 100 and 80 shows a count of 2 and
                    // makes isAllPrinted false, so the total turns colorStateTextChoose. With no
                    // prints the count is blank and the total stays black.
                    for (temporaryPrint in temporaryPrints) {
                        if (item.totalPayment != temporaryPrint.total) {
                            isAllPrinted = false
                        }
                    }
                }
            } catch (e: Exception) {
                view.provisionalNumberView.text = ""
            }

            if (isAllPrinted) {
                view.totalPaymentView.setTextColor(activity.resources.getColor(R.color.black))
            } else {
                view.totalPaymentView.setTextColor(activity.resources.getColor(R.color.colorStateTextChoose))
            }

            // The listener is replaced on each bind so it captures the item now shown, not one
            // from an earlier binding.
            itemView.setOnClickListener {
                itemClick.invoke(item)
            }

            // Even positions get colorItemListSpace0 and odd ones colorItemListSpace1; for
            // example, position 3 gives colorItemListSpace1.
            val isEvery = (adapterPosition % 2 == 0)
            itemView.setBackgroundResource(if (!isEvery) R.color.colorItemListSpace1 else R.color.colorItemListSpace0)

        }
    }
}
