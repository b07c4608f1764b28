/*
 * Shows Voucher items as selectable cards with their code, value and unit, and toggles selection
 * on tap. Selection lives on the Voucher object itself (isChooseState). A tap mutates that shared
 * object, redraws the row in place and then tells the listener. The constructor flag
 * isVoucherPercentChosen decides whether tapping an unselected percent voucher is passed to the
 * listener instead of being toggled. isVnd picks VNĐ or USD labels for vouchers that are not
 * percent.
 */
package vn.lordarel.cashiers.ui.pay.fragment.adapter.delegates

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.Voucher
import vn.lordarel.cashiers.util.extension.numberFormat

class VoucherAdapterDelegate(
    val activity: Activity,
    val isVoucherPercentChosen: Boolean,
    val isVnd: Boolean,
    val listener: (Voucher, Boolean) -> Unit
) : AdapterDelegate<List<Any>>() {
    private val mInflater = activity.layoutInflater

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(mInflater.inflate(R.layout.item_voucher, parent, false))
    }

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is Voucher
    }

    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        (holder as ViewHolder).binTreeView(items[position] as Voucher)
    }

    inner class ViewHolder(itemVew: View) : RecyclerView.ViewHolder(itemVew) {
        val layoutRoot: ConstraintLayout = itemVew.findViewById(R.id.layoutRoot)
        val tvCode: TextView = itemVew.findViewById(R.id.tvVoucherCode)
        val tvPrice: TextView = itemVew.findViewById(R.id.tvValueVoucher)
        val image: ImageView = itemVew.findViewById(R.id.imageChoose)
        val titleIsPercent: TextView = itemVew.findViewById(R.id.tvTitleIsPercent)
        val isPercentOrVnd: TextView = itemVew.findViewById(R.id.tvIsPercentOrVnd)

        init {
            tvCode.isSelected = true
            tvPrice.isSelected = true
        }

        fun binTreeView(voucher: Voucher) {
            tvCode.text = voucher.code
            // Percent vouchers get a % suffix, e.g. 10.0 becomes "10%". Other vouchers show only
            // the formatted amount, with the unit shown in the labels below.
            tvPrice.text = if (voucher.isPercent) "${voucher.value.numberFormat()}%" else voucher.value.numberFormat()
            // The background follows isChooseState, so rebinding after a toggle is enough to
            // redraw the selection.
            layoutRoot.setBackgroundResource(
                if (voucher.isChooseState) R.drawable.bg_btn_blue_stroke else R.drawable.bg_white_radius_16dp
            )
            // The percent check comes before isVnd, so a percent voucher shows "%" whatever the
            // currency flag is.
            if (voucher.isPercent){
                titleIsPercent.text = "(%)"
                isPercentOrVnd.text = "%"
            }else if(isVnd){
                titleIsPercent.text = "(VNĐ)"
                isPercentOrVnd.text = "VNĐ"
            }else{
                titleIsPercent.text = "(USD)"
                isPercentOrVnd.text = "USD"
            }

            // Each bind replaces the click listener, so a recycled view always acts on the voucher
            // it currently shows.
            itemView.setOnClickListener {
                // isVoucherPercentChosen is fixed when the delegate is built, so it reflects the
                // selection at that time. In this case the voucher is left untouched and the
                // listener receives true.
                if(voucher.isPercent && isVoucherPercentChosen && !voucher.isChooseState){
                    listener(voucher, true)
                }else{
                    // The flag is flipped on the shared Voucher and the row is rebound directly,
                    // without notifying the adapter. The listener then receives false.
                    voucher.isChooseState = !voucher.isChooseState
                    binTreeView(voucher)
                    listener(voucher, false)
                }
            }
        }
    }
}
