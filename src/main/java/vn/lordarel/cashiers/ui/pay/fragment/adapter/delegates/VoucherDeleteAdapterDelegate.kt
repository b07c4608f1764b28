/*
 * Lists Voucher items and shows each one's money effect against realPrice. Percent vouchers show
 * the converted amount plus a visible percent label, while fixed vouchers show their value with
 * that label hidden. Only a tap on the image flips isChooseState, rebinds the row and passes the
 * voucher to the listener. The hosting activity must be a PayActivity, because ViewHolder init
 * casts it to read a typeface.
 */
package vn.lordarel.cashiers.ui.pay.fragment.adapter.delegates

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate
import kotlin.math.roundToInt
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.Voucher
import vn.lordarel.cashiers.ui.pay.PayActivity
import vn.lordarel.cashiers.util.extension.numberFormat

class VoucherDeleteAdapterDelegate(
    val activity: Activity,
    val realPrice: Double,
    val listener: (Voucher) -> Unit
) : AdapterDelegate<List<Any>>() {
    private val mInflater = activity.layoutInflater

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(mInflater.inflate(R.layout.item_voucher_delete, parent, false))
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
        val tvCode: TextView = itemVew.findViewById(R.id.tvVoucherCode)
        val tvPrice: TextView = itemVew.findViewById(R.id.tvVoucherPrice)
        val tvPercent: TextView = itemVew.findViewById(R.id.tvPercent)
        val image: ImageView = itemVew.findViewById(R.id.imageChoose)

        init {
            tvCode.isSelected = true
            // This cast throws ClassCastException when the first holder is created if the activity
            // is not a PayActivity.
            tvCode.typeface = (activity as PayActivity).typefaceLight
            tvPrice.isSelected = true
        }

        fun binTreeView(voucher: Voucher) {
            tvCode.text = voucher.code
            // A percent is converted to an amount and rounded last. For example, realPrice 999
            // with value 15 gives 9.99 * 15 = 149.85, which rounds to 150. realPrice 250000 with
            // value 10 gives 25000.
            tvPrice.text = if (voucher.isPercent)
                ((realPrice / 100) * voucher.value).roundToInt().numberFormat().toString()
            else
                voucher.value.numberFormat()
            if(voucher.isPercent)
                tvPercent.visibility = View.VISIBLE
            else
                tvPercent.visibility = View.GONE
            // The percent text is always set, but it is seen only when the visibility above is
            // VISIBLE.
            tvPercent.text = "${voucher.value.numberFormat()}%"

            // Rebinding inside the click sets this listener again on the same voucher, so repeated
            // taps keep toggling the state back and forth.
            image.setOnClickListener {
                voucher.isChooseState = !voucher.isChooseState
                binTreeView(voucher)
                listener(voucher)
            }
        }
    }
}
