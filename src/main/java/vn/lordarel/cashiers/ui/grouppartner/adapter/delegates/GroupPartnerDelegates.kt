/*
 * Adapter delegate that renders PartnerGroup entries of a mixed List<Any> as rows showing the
 * group name and its member count, and reports row clicks through itemClick. isForViewType claims
 * only positions holding a PartnerGroup, which keeps the cast in onBindViewHolder valid. Each bind
 * replaces the row's click listener, so a recycled holder reports the group it currently shows.
 */
package vn.lordarel.cashiers.ui.grouppartner.adapter.delegates

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate
import kotlinx.android.synthetic.main.item_group_partner.view.*
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.PartnerGroup
import vn.lordarel.cashiers.util.extension.numberFormat

class GroupPartnerDelegates(val activity: Activity, private val itemClick: (PartnerGroup, position: Int) -> Unit)
    : AdapterDelegate<List<Any>>() {

    private val mInflater: LayoutInflater = activity.layoutInflater


    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = mInflater.inflate(R.layout.item_group_partner, parent, false)
        return ViewHolder(view, itemClick)
    }

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is PartnerGroup
    }

    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        val itemPartnerGroup = items[position] as PartnerGroup
        (holder as ViewHolder).binOrder(itemPartnerGroup)
    }

    inner class ViewHolder(val view: View, private val itemClick: (PartnerGroup, position: Int) -> Unit) :
        RecyclerView.ViewHolder(view) {
        init {
            // Both labels are marked selected once, when the holder is created, not on every bind.
            view.tvNameGroupPartner.isSelected = true
            view.tvQuantityGroupPartner.isSelected = true
        }

        fun binOrder(partnerGroup: PartnerGroup) {
            view.tvNameGroupPartner.text = partnerGroup.name
            // The count goes through numberFormat and is followed by the label string. When
            // countPartner is null, the template inserts the text null instead of a number.
            view.tvQuantityGroupPartner.text = "${partnerGroup.countPartner?.numberFormat()} ${activity.resources.getString(R.string.khach_hang)}"
            // adapterPosition is read when the click happens, not at bind time. It can be
            // RecyclerView.NO_POSITION (-1) if the row is clicked while its position is being
            // recomputed.
            itemView.setOnClickListener { itemClick(partnerGroup, adapterPosition) }
        }
    }
}
