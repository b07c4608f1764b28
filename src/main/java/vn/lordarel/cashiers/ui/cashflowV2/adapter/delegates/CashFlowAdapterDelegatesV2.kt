/*
 * Renders CastFlowResult items in a RecyclerView built from adapter delegates. isForViewType
 * claims a position only when its item is a CastFlowResult, onCreateViewHolder inflates
 * item_cashflow_v2, and onBindViewHolder hands the item to the holder. The holder fills the
 * partner name, code, date, group name and amount. It picks colors and the value title from the
 * transaction type, and routes taps to the normalClick callback given to the constructor.
 */
package vn.lordarel.cashiers.ui.cashflowV2.adapter.delegates

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.CastFlowResult
import vn.lordarel.cashiers.util.extension.formatPriceTimeDescription

/**
 * The activity supplies the inflater, strings and colors; normalClick receives the bound item when
 * its row is tapped.
 */
class CashFlowAdapterDelegatesV2( val activity: Activity,
                                  private val normalClick: (result: CastFlowResult) -> Unit) : AdapterDelegate<List<Any>>() {
    private val mInflater: LayoutInflater = activity.layoutInflater

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(mInflater.inflate(R.layout.item_cashflow_v2, parent, false), normalClick)
    }

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is CastFlowResult
    }

    /**
     * The casts rely on the adapter calling this only for positions where isForViewType returned
     * true; payloads are ignored, so every bind redraws the whole row.
     */
    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        (holder as ViewHolder).binResult(items[position] as CastFlowResult)
    }

    inner class ViewHolder(val view : View,
                           private val normalClick: (result: CastFlowResult) -> Unit) : RecyclerView.ViewHolder(view) {

        fun binResult(cashFlowResult: CastFlowResult) {
            // A partnerId of 0 shows the khach_le string; any other id shows castflowPartner.name.
            view.findViewById<TextView>(R.id.tv_Partner).text = if (cashFlowResult.partnerId !=0) cashFlowResult.castflowPartner.name else activity.getString(R.string.khach_le)
            view.findViewById<TextView>(R.id.tv_DocumentCode).text = cashFlowResult.code
            view.findViewById<TextView>(R.id.tv_TransDate).text = cashFlowResult.transDateDisplay
            view.findViewById<TextView>(R.id.tv_AccountingTransactionType).text = cashFlowResult.accountGroupName
            // Type 2 paints code and value red_tomato with the gia_tri_phieu_chi title; any other
            // value, for example 1, takes the greenish_teal branch with gia_tri_phieu_thu. Both
            // branches set all three views, so a recycled row never keeps the other style.
            if (cashFlowResult.accountingTransactionType == 2){
                view.findViewById<TextView>(R.id.tv_DocumentCode).setTextColor(activity.resources.getColor(R.color.red_tomato))
                view.findViewById<TextView>(R.id.tv_Value).setTextColor(activity.resources.getColor(R.color.red_tomato))
                view.findViewById<TextView>(R.id.tv_TitleValue).text = activity.resources.getString(R.string.gia_tri_phieu_chi)
            }else{
                view.findViewById<TextView>(R.id.tv_DocumentCode).setTextColor(activity.resources.getColor(R.color.greenish_teal))
                view.findViewById<TextView>(R.id.tv_Value).setTextColor(activity.resources.getColor(R.color.greenish_teal))
                view.findViewById<TextView>(R.id.tv_TitleValue).text = activity.resources.getString(R.string.gia_tri_phieu_thu)
            }
            view.findViewById<TextView>(R.id.tv_Value).text = cashFlowResult.amount.formatPriceTimeDescription()
            // The listener is replaced on each bind, so a recycled row reports the item it now
            // shows.
            itemView.setOnClickListener { normalClick(cashFlowResult)}
        }
    }
}
