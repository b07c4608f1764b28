/*
 * Adapter delegate that claims every Extra in a mixed item list, inflates an item_extra_overall
 * row for it and shows its name and formatted price. Taps and long presses send the current
 * position and the bound extra to the two callbacks.
 */
package vn.lordarel.cashiers.ui.edit.extra.adapter.delegates

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.Extra
import vn.lordarel.cashiers.util.extension.numberFormat

class ExtraEditOverallDelegate(private val mActivity: Activity, private val normalClick: (position: Int, Item: Extra) -> Unit, private val longClick: (position: Int, Item: Extra) -> Unit) : AdapterDelegate<List<Any>>() {
    private val mInflater: LayoutInflater = mActivity.layoutInflater

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = mInflater.inflate(R.layout.item_extra_overall, parent, false)
        return ViewHolder(view = view)
    }

    /**
     * Picks this delegate by runtime type only, so any other item type falls through to another
     * delegate.
     */
    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is Extra
    }

    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        (holder as ViewHolder).bin(items[position] as Extra)
    }

    inner class ViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {
        /**
         * Listeners are set again on each bind, so a recycled row reports the extra it shows now,
         * not the one it showed before.
         */
        fun bin(extra: Extra) {
            view.setOnClickListener {
                // adapterPosition is read when the click happens, not at bind time, so it follows
                // later moves in the list.
                normalClick.invoke(adapterPosition, extra);
            }
            view.setOnLongClickListener {
                longClick.invoke(adapterPosition, extra)
                // Returning true consumes the long press so the normal click does not also fire.
                return@setOnLongClickListener true
            }
            this.getView().findViewById<TextView>(R.id.tvExtraName).text = extra.name
            this.getView().findViewById<TextView>(R.id.tvPrice).text = numberFormat(extra.price)
        }

        //region getter/setter
        fun getView(): View {
            return view
        }
        //endregion
    }
}
