/*
 * Shows Partner rows inside a RecyclerView that mixes item types, using the adapter-delegates
 * library: isForViewType claims only positions holding a Partner, onCreateViewHolder inflates the
 * row, and onBindViewHolder casts the item and hands it to the holder's bin. Each ViewHolder sets
 * the host activity's light typeface once, when it is created. On every bind it sets the click
 * callbacks, fills the texts, builds a letter avatar and picks text colours from the partner's
 * isChooseState. The Activity passed in must be a PartnerV2Activity, because the holder casts it.
 */
package vn.lordarel.cashiers.ui.partnerV2.adapter.delegates

import android.app.Activity
import android.view.LayoutInflater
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
import vn.lordarel.cashiers.ui.partnerV2.PartnerV2Activity
import vn.lordarel.cashiers.util.extension.numberFormat

/**
 * Both callbacks get the holder's adapter position at the moment of the click, together with the
 * Partner bound at that time.
 */
class PartnerAdapterDelegate(private val mActivity: Activity,
                             private val normalClick: (position: Int, partner: Partner) -> Unit,
                             private val longClick: (position: Int, partner: Partner) -> Unit):AdapterDelegate<List<Any>>() {

    /**
     * Taken once from the activity and reused to inflate every row.
     */
    private val mInflater: LayoutInflater = mActivity.layoutInflater

    inner class ViewHolder(val view: View):RecyclerView.ViewHolder(view){
        val layoutRoot:ConstraintLayout = itemView.findViewById(R.id.layoutRoot)
        val namePartner:TextView = itemView.findViewById(R.id.tvNamePartner)
        val phonePartner:TextView = itemView.findViewById(R.id.tvPhonePartner)
        val codePartner:TextView = itemView.findViewById(R.id.tvCodePartner)
        val addressPartner:TextView = itemView.findViewById(R.id.tvAddressPartner)
        val imgPartner:ImageView = itemView.findViewById(R.id.imagePartner)
        val pointTitle:TextView = itemView.findViewById(R.id.tvPointTitle)
        val pointCheck:TextView = itemView.findViewById(R.id.tvPoint)

        /**
         * Runs once per created holder, not once per bind, so these typefaces stay in place when
         * the holder is recycled; isSelected lets a TextView run a marquee if its layout turns one
         * on.
         */
        init {
            namePartner.isSelected = true
            // Throws ClassCastException for any other Activity; after this cast the later lines
            // read typefaceLight straight from mActivity.
            pointTitle.typeface = (mActivity as PartnerV2Activity).typefaceLight
            phonePartner.isSelected = true
            phonePartner.typeface = mActivity.typefaceLight
            codePartner.isSelected = true
            codePartner.typeface = mActivity.typefaceLight
            addressPartner.isSelected = true
            addressPartner.typeface = mActivity.typefaceLight
            pointCheck.isSelected = true
            pointCheck.typeface =  mActivity.typefaceLight
        }

        /**
         * Listeners are replaced on each bind so a recycled row reports its current partner, not
         * an earlier one.
         */
        fun bin(partner:Partner){
            view.setOnClickListener {  normalClick.invoke(adapterPosition,partner)  }
            view.setOnLongClickListener {
                longClick.invoke(adapterPosition,partner)
                // Returning true consumes the long press, so the normal click callback does not
                // also fire for the same gesture.
                return@setOnLongClickListener true }
            namePartner.text = partner.name
            // An empty phone shows the chua_cap_nhat string resource instead of a blank line.
            if (partner.phone.isEmpty()){
                phonePartner.visibility = View.VISIBLE
                phonePartner.text = mActivity.resources.getString(R.string.chua_cap_nhat)
            }else {
                phonePartner.visibility = View.VISIBLE
                phonePartner.text = partner.phone
            }
            codePartner.text = partner.code

            if (partner.address.isEmpty()){
                addressPartner.visibility = View.VISIBLE
                addressPartner.text = mActivity.resources.getString(R.string.chua_cap_nhat)
            }else{
                addressPartner.visibility = View.VISIBLE
                addressPartner.text = partner.address
            }
            itemView.findViewById<TextView>(R.id.tvPoint).text = partner.point.numberFormat()
            // The colour key is the first letter in upper case, so "minh" and "Mai" both map to
            // "M" and get the same colour; an empty name uses "" as the key and as the avatar
            // text.
            val color = ColorGenerator.MATERIAL.getColor(if (partner.name.length > 0) { partner.name[0].toString().toUpperCase() } else "")
            // Rounded rectangle with corner radius 70, showing the same letter that picked the
            // colour.
            val drawable = TextDrawable.builder().buildRoundRect(if (partner.name.length > 0) { partner.name[0].toString().toUpperCase() } else "", color, 70)
            // Selected partners use colorDialogNegative for all six texts and the rest use
            // colorStateTextNotChoose, so each bind resets the colours a recycled row had before.
            if (partner.isChooseState) {
                imgPartner.setImageDrawable(drawable)
                namePartner.setTextColor(mActivity.resources.getColor(R.color.colorDialogNegative))
                phonePartner.setTextColor(mActivity.resources.getColor(R.color.colorDialogNegative))
                codePartner.setTextColor(mActivity.resources.getColor(R.color.colorDialogNegative))
                addressPartner.setTextColor(mActivity.resources.getColor(R.color.colorDialogNegative))
                pointTitle.setTextColor(mActivity.resources.getColor(R.color.colorDialogNegative))
                pointCheck.setTextColor(mActivity.resources.getColor(R.color.colorDialogNegative))
            }else{
                imgPartner.setImageDrawable(drawable)
                namePartner.setTextColor(mActivity.resources.getColor(R.color.colorStateTextNotChoose))
                phonePartner.setTextColor(mActivity.resources.getColor(R.color.colorStateTextNotChoose))
                codePartner.setTextColor(mActivity.resources.getColor(R.color.colorStateTextNotChoose))
                addressPartner.setTextColor(mActivity.resources.getColor(R.color.colorStateTextNotChoose))
                pointTitle.setTextColor(mActivity.resources.getColor(R.color.colorStateTextNotChoose))
                pointCheck.setTextColor(mActivity.resources.getColor(R.color.colorStateTextNotChoose))
            }
        }


    }

    /**
     * attachToRoot is false because RecyclerView adds the row to the parent itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = mInflater.inflate(R.layout.item_partner, parent, false)
        return ViewHolder(view)
    }

    /**
     * Returning false leaves the position to another delegate in the same adapter.
     */
    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is Partner
    }

    /**
     * Payloads are ignored, so partial updates still do a full rebind.
     */
    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        (holder as ViewHolder).bin(items[position] as Partner)
    }
}
