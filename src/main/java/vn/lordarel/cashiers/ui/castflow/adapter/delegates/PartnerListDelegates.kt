/*
 * Shows partner rows in a RecyclerView list that holds mixed item types. It claims Partner items
 * and binds them through the holder's bin. The holder looks up its views once when it is created.
 * Each bind fills the name, phone, code and address, builds a letter avatar from the name's first
 * character and sets the text colours from the partner's choose state. A click reports the
 * holder's adapter position at click time together with the bound partner.
 */
package vn.lordarel.cashiers.ui.castflow.adapter.delegates

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.amulyakhare.textdrawable.TextDrawable
import com.amulyakhare.textdrawable.util.ColorGenerator
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.Partner

class PartnerListDelegates(private val mActivity: Activity, private val normalClick: (postion: Int, partner: Partner) -> Unit) : AdapterDelegate<List<Any>>() {

    private val mInflater = mActivity.layoutInflater

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = mInflater.inflate(R.layout.item_partner_search, parent, false)
        return ViewHolder(view)
    }

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        // Only Partner items are claimed, leaving the other types in the list to other delegates.
        return items[position] is Partner
    }

    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        val partner = items[position] as Partner
        (holder as ViewHolder).bin(partner)
    }

    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Views are found once per holder, so binding a recycled row does no lookups.
         */
        val layoutRoot: ConstraintLayout = itemView.findViewById(R.id.layoutRoot)
        val namePartner: TextView = itemView.findViewById(R.id.tvNamePartner)
        val phonePartner: TextView = itemView.findViewById(R.id.tvPhonePartner)
        val codePartner: TextView = itemView.findViewById(R.id.tvCodePartner)
        val addressPartner: TextView = itemView.findViewById(R.id.tvAddressPartner)
        val imgPartner:ImageView=itemView.findViewById(R.id.imagePartner)
        init {
            namePartner.isSelected = true
        }

        fun bin(partner: Partner) {
            // adapterPosition is read when the click happens, so it reflects moves since binding.
            // It may be RecyclerView.NO_POSITION while the row is being removed.
            view.setOnClickListener { normalClick(adapterPosition, partner) }
            namePartner.text = partner.name
            // An empty phone shows the placeholder string instead. Visibility is set in both
            // branches, so a recycled row ends visible either way.
            if (partner.phone.isEmpty()) {

                phonePartner.visibility = View.VISIBLE
                phonePartner.text = mActivity.resources.getString(R.string.chua_cap_nhat)

            } else {
                phonePartner.visibility = View.VISIBLE
                phonePartner.text = partner.phone
            }
            codePartner.text = partner.code
            if (partner.address.isEmpty()) {

                addressPartner.visibility = View.VISIBLE
                addressPartner.text = mActivity.resources.getString(R.string.chua_cap_nhat)

            } else {
                addressPartner.visibility = View.VISIBLE
                addressPartner.text = partner.address
            }
            val isChoose: Boolean = partner.isChooseState

            val generator = ColorGenerator.MATERIAL
            // ColorGenerator picks the colour from the key's hash, so partners with the same
            // upper-cased initial get the same colour. An empty name uses the empty string as the
            // key.
            val color = generator.getColor(if (partner.name.isNotEmpty()) partner.name[0].toString().toUpperCase() else "")
            // Builds a rounded square showing the initial, e.g. a name starting with "t" shows
            // "T". 70 is the corner radius given to buildRoundRect.
            val drawable = TextDrawable.builder().buildRoundRect(if (partner.name.isNotEmpty()) partner.name[0].toString().toUpperCase() else "", color, 70)

            // Both branches set the same avatar. Only the text colour of the four text views
            // depends on isChooseState, and it is set on every bind so a recycled row drops its
            // previous colour.
            if (isChoose) {
                imgPartner.setImageDrawable(drawable)
                namePartner.setTextColor(mActivity.resources.getColor(R.color.colorDialogNegative))
                phonePartner.setTextColor(mActivity.resources.getColor(R.color.colorDialogNegative))
                codePartner.setTextColor(mActivity.resources.getColor(R.color.colorDialogNegative))
                addressPartner.setTextColor(mActivity.resources.getColor(R.color.colorDialogNegative))

            } else {
                imgPartner.setImageDrawable(drawable)
                namePartner.setTextColor(mActivity.resources.getColor(R.color.colorStateTextNotChoose))
                phonePartner.setTextColor(mActivity.resources.getColor(R.color.colorStateTextNotChoose))
                codePartner.setTextColor(mActivity.resources.getColor(R.color.colorStateTextNotChoose))
                addressPartner.setTextColor(mActivity.resources.getColor(R.color.colorStateTextNotChoose))
            }
        }
    }

}
