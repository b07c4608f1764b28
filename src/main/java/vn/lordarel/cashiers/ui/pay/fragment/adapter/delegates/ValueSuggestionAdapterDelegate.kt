/*
 * Shows each Double in a mixed item list as a tappable suggestion and hands the tapped number to
 * the caller's listener. isForViewType claims only positions holding a Double, which is what keeps
 * the casts in onBindViewHolder valid. The ViewHolder formats the value according to the
 * delegate's type and attaches the click.
 */
package vn.lordarel.cashiers.ui.pay.fragment.adapter.delegates

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.ui.handler.ChoosePos365ServedV2
import vn.lordarel.cashiers.util.extension.numberFormat

class ValueSuggestionAdapterDelegate(activity: Activity, private val type: Int, private val listener: (Double) -> Unit) : AdapterDelegate<List<Any>>() {

    private val mInflater = activity.layoutInflater

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(mInflater.inflate(R.layout.item_value_suggestion, parent, false),listener)
    }

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is Double
    }

    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        (holder as ViewHolder).bin(items[position] as Double)
    }

    private inner class ViewHolder(val view: View, val listener: (Double) -> Unit) : RecyclerView.ViewHolder(view), ChoosePos365ServedV2{
        private val tvValue = view.findViewById<TextView>(R.id.tvValue)

        fun bin(value: Double){
            with(tvValue){
                // Type 14 shows a percent, e.g. 15.0 becomes "15%". Otherwise whole thousands are
                // shortened: 500000.0 passes the % 1000 test, so 500000 / 1000 = 500 is formatted
                // and followed by "K". A value like 1500.5 fails the test and is printed in full.
                text = if(type == 14)  //tính theo %
                    "${value.numberFormat()}%"
                else if(value % 1000 == 0.0) //tính theo giá, ví dụ 500,000 -> 500K
                    "${(value / 1000).numberFormat()}K"
                else               //tính theo giá
                    "${value.numberFormat()}"

                // The listener gets the raw value, not the shown text, so tapping "500K" reports
                // 500000.0.
                setOnClickListener {
                    listener(value)
                }
            }
        }
    }
}
