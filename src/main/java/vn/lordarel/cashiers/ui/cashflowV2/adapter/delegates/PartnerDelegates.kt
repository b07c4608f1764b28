/*
 * Renders Partner items in a delegate-based RecyclerView: the delegate claims positions whose item
 * is a Partner, inflates item_partner_v2 and binds it through an inner holder. The holder looks up
 * its views once at construction. On each bind it writes the name, phone, code, address and
 * points, then reports taps to actionChoose with the holder's adapter position and the partner.
 * The style of the points text depends on the build's application ID.
 */
package vn.lordarel.cashiers.ui.cashflowV2.adapter.delegates

import android.app.Activity
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate
import vn.lordarel.cashiers.BuildConfig
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.Partner
import vn.lordarel.cashiers.util.extension.numberFormat

class PartnerDelegates(private val mActivity: Activity,
                       private val actionChoose : ((position: Int,  result: Partner) -> Unit)
) : AdapterDelegate<List<Any>>() {

    private val mInflater: LayoutInflater = mActivity.layoutInflater

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(mInflater.inflate(R.layout.item_partner_v2, parent, false))
    }

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return  items[position] is Partner
    }

    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        (holder as ViewHolder).binData(items[position] as Partner)
    }

    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val tvName = itemView.findViewById<TextView>(R.id.tvNamePartner)
        val tvPhone = itemView.findViewById<TextView>(R.id.tvPhonePartner)
        val tvCode = itemView.findViewById<TextView>(R.id.tvCodePartner)
        val tvAddress = itemView.findViewById<TextView>(R.id.tvAddressPartner)
        val tvImage = itemView.findViewById<ImageView>(R.id.imagePartner)
        val pointCheck = itemView.findViewById<TextView>(R.id.tvPoint)

        fun binData(partner: Partner) {
            // adapterPosition is read when the click happens, not at bind time, so it reflects
            // moves since binding; it can be RecyclerView.NO_POSITION (-1) while the holder is
            // being removed.
            view.setOnClickListener {
                actionChoose(adapterPosition, partner)
            }
            tvName.text = partner.name
            // Phone is cleared when empty, so a recycled holder does not keep an earlier
            // partner's phone.
            if(partner.phone.isNotEmpty()){
                tvPhone.text = partner.phone
            } else {
                tvPhone.text = ""
            }
            tvCode.text = partner.code
            // Same as phone: an empty address clears whatever text the view already held.
            if(partner.address.isNotEmpty()){
                tvAddress.text = partner.address
            } else {
                tvAddress.text = ""
            }
            // Only for one specific application ID do the points become underlined text with the
            // lowercased diem_thuong label appended; every other build shows the bare formatted
            // number.
            if (BuildConfig.APPLICATION_ID == "com.brarador.salepos") {


                val spanString = SpannableString("${partner.point.numberFormat()} ${mActivity.resources.getString(R.string.diem_thuong).toLowerCase()}")
                // The span runs from index 0 to the string's length, so both the number and the
                // label are underlined; flag 0 sets no extra span flags.
                spanString.setSpan(UnderlineSpan(), 0, spanString.length, 0)
                pointCheck.text = spanString

            }else{

            // A plain string with no span; since the application ID is fixed per build, every row
            // in one build takes the same branch.
            pointCheck.text = partner.point.numberFormat()}
        }
    }
}
