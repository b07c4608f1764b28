/*
 * Adapter delegate for Partner entries in a List<Any>, showing each partner's name and code with
 * no click handling. isForViewType accepts only positions holding a Partner, which the cast in
 * onBindViewHolder relies on, so rows of other types fall to other delegates.
 */
package vn.lordarel.cashiers.ui.grouppartner.adapter.delegates

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate
import kotlinx.android.synthetic.main.item_member_partner_group.view.*
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.Partner

class PartnerDelegates(val activity: Activity) : AdapterDelegate<List<Any>>() {

    private val mInflater: LayoutInflater = activity.layoutInflater


    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = mInflater.inflate(R.layout.item_member_partner_group, parent, false)
        return ViewHolder(view)
    }

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is Partner
    }

    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        // Payloads are ignored, so a partial rebind redoes the whole bind.
        val itemPartner = items[position] as Partner
        (holder as ViewHolder).binOrder(itemPartner)
    }

    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        init {
            // The labels are selected once, at holder creation; binOrder only replaces their text.
            view.tvNameMemberPartner.isSelected = true
            view.tvCodeMemberPartner.isSelected = true
        }

        fun binOrder(partner: Partner) {
            view.tvNameMemberPartner.text = partner.name
            view.tvCodeMemberPartner.text = partner.code
        }
    }
}
