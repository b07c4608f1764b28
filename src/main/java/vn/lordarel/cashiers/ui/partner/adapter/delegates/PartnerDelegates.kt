/*
 * Shows Partner items in a delegate-based RecyclerView list. isForViewType claims positions that
 * hold a Partner, onCreateViewHolder inflates a row and caches its views, and onBindViewHolder
 * casts the item and passes it to the holder's bin. bin fills in the name, a letter avatar, phone,
 * code, address, an underlined point total and a background based on the choose state. It also
 * sends taps and long-presses to the lambdas. The Activity must be a BaseActivity, because the
 * holder casts it to read a typeface.
 */
package vn.lordarel.cashiers.ui.partner.adapter.delegates

import android.app.Activity
import android.text.SpannableString
import android.text.style.UnderlineSpan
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
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.util.extension.numberFormat
import java.util.Locale

/**
 * Partner list adapter delegate.
 *
 * Rows use the item_partner_v2 layout. The caller hands in two lambdas —
 * [normalClick] for taps and [longClick] for long-presses.
 */
class PartnerDelegates(

    private val mActivity: Activity,
    private val normalClick: (Int, Partner) -> Unit,
    private val longClick: (Int, Partner) -> Unit

) : AdapterDelegate<List<Any>>() {

    private val mInflater = mActivity.layoutInflater

    override fun onCreateViewHolder(parent: ViewGroup):RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself, while parent still
        // supplies the layout params.
        return ViewHolder(mInflater.inflate(R.layout.item_partner_v2, parent, false))
    }

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        // Lets the delegate manager route only Partner items here, so other item types in the same
        // list go to other delegates.
        return items[position] is Partner
    }

    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        // The cast holds because the manager binds this delegate only to holders it created, and
        // holder is smart-cast for the rest of the method.
        holder as ViewHolder
        val partner= items[position] as Partner
        holder.bin(partner)
    }

    /**
     * Inner so it can reach mActivity and the click lambdas, and views are looked up once here
     * rather than on every bind.
     */
    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        val layoutRoot: ConstraintLayout
        val namePartner: TextView
        val phonePartner: TextView
        val codePartner: TextView
        val addressPartner: TextView
        val pointTitle: TextView
        val pointCheck: TextView
        val imgPartner: ImageView

        init {
            layoutRoot = itemView.findViewById(R.id.layoutRoot)
            namePartner = itemView.findViewById(R.id.tvNamePartner)
            phonePartner = itemView.findViewById(R.id.tvPhonePartner)
            codePartner = itemView.findViewById(R.id.tvCodePartner)
            addressPartner = itemView.findViewById(R.id.tvAddressPartner)
            imgPartner = itemView.findViewById(R.id.imagePartner)
            pointTitle =itemView.findViewById(R.id.tvPointTitle)
            pointCheck =itemView.findViewById(R.id.tvPoint)

                namePartner.isSelected = true

                // Throws ClassCastException if the Activity is not a BaseActivity, and the lines
                // below rely on the resulting smart cast of mActivity.
                pointTitle.typeface=(mActivity as BaseActivity).typefaceLight
                phonePartner.isSelected = true
                phonePartner.typeface=mActivity.typefaceLight
                codePartner.isSelected = true
                codePartner.typeface=mActivity.typefaceLight
                addressPartner.isSelected = true
                addressPartner.typeface=mActivity.typefaceLight
                pointCheck.isSelected = true
                pointCheck.typeface=mActivity.typefaceLight

        }

        fun bin(partner: Partner){

            // Listeners are replaced on every bind, so a recycled holder reports the partner it
            // now shows, and adapterPosition is read at click time.
            itemView.setOnClickListener {
                normalClick(adapterPosition, partner)
            }
            itemView.setOnLongClickListener {
                longClick(adapterPosition, partner)
                true
            }

            namePartner.text = partner.name
            // The colour key and the avatar letter are both the uppercased first character, so
            // "anna" and "Anna" get the same colour, and the isEmpty check avoids indexing name[0]
            // on an empty name.
            val color: Int = ColorGenerator.MATERIAL.getColor(if (partner.name.isEmpty()) "" else partner.name[0].toString().uppercase(Locale.getDefault()))
            val drawable = TextDrawable.builder()
                .buildRoundRect(if (partner.name.isEmpty()) "" else partner.name[0].toString().uppercase(Locale.getDefault()), color, 70)
            imgPartner.setImageDrawable(drawable)
            if (partner.phone.isEmpty()) {
                phonePartner.visibility = View.VISIBLE
                phonePartner.text = mActivity.resources.getString(R.string.chua_cap_nhat)
            } else {
                phonePartner.visibility = View.VISIBLE
                phonePartner.text = partner.phone.toString()
            }
            codePartner.text=partner.code
            if (partner.address.isEmpty()) {
                addressPartner.visibility = View.VISIBLE
                addressPartner.text = mActivity.resources.getString(R.string.chua_cap_nhat)
            } else {
                addressPartner.visibility = View.VISIBLE
                addressPartner.text = partner.address
            }
            // Builds the formatted point total, a space, then the diem_thuong string lowercased
            // with the default locale.
            val point =
                numberFormat(partner.point) + " " + mActivity.resources.getString(R.string.diem_thuong)
                    .lowercase(Locale.getDefault())
            val spanString =
                SpannableString(point)
            spanString.setSpan(UnderlineSpan(), 0, spanString.length, 0)
            // Looks up tvPoint again, which is the same view held by pointCheck.
            itemView.findViewById<TextView>(R.id.tvPoint).text = spanString
            // Only an isChooseState of exactly true gets the bordered background, and any other
            // value gets the ripple. Setting it on every bind clears a highlight left by the
            // previously bound partner.
            view.findViewById<ConstraintLayout>(R.id.layoutRoot).background = if (partner.isChooseState == true) mActivity.resources.getDrawable(
                R.drawable.bg_btn_white_border_primary_radius_16dp
            ) else mActivity.resources.getDrawable(R.drawable.custom_ripple_effect)
        }
    }



}
