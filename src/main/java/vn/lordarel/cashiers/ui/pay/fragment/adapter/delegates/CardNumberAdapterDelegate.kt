/*
 * Renders the integer items of a mixed RecyclerView list as tappable two-digit number labels.
 * isForViewType claims the Int items, onBindViewHolder casts each one and hands it to the holder,
 * and the holder formats the text and wires the click. A tap sends the label's shown text to the
 * listener.
 */
package vn.lordarel.cashiers.ui.pay.fragment.adapter.delegates

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.ui.handler.ChoosePos365ServedV2
import vn.lordarel.cashiers.util.extension.numberFormat

class CardNumberAdapterDelegate(private val activity: Activity, private val listener: (String) -> Unit) :
    AdapterDelegate<List<Any>>() {
    private val mInflater: LayoutInflater = activity.layoutInflater

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view: View = mInflater.inflate(R.layout.item_card_number, parent, false)
        return ViewHolder(view, listener = listener)
    }

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        // The cast to Int in onBindViewHolder depends on this check, so only Int items reach this
        // delegate.
        return items[position] is Int
    }

    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>,
    ) {
        (holder as ViewHolder).binCardNumber(cardNumber = items[position] as Int)
    }

    private inner class ViewHolder(val view: View, val listener: (String) -> Unit) :
        RecyclerView.ViewHolder(view), ChoosePos365ServedV2 {
        private val tvCardNumber: TextView = view.findViewById(R.id.tvCardNumber)
        /**
         * Examples: 5 is shown as "05", and 12 goes through numberFormat instead.
         */
        fun binCardNumber(cardNumber: Int) {
            // Single-digit numbers are shown with a leading zero
            tvCardNumber.text =
                if (cardNumber > 9) cardNumber.numberFormat() else "0${cardNumber}"
            // The listener gets the displayed string rather than the Int, so a card number of 5
            // arrives as "05".
            tvCardNumber.setOnClickListener { view ->
                listener.invoke((view as TextView).text.toString())
            }
        }
    }
}
