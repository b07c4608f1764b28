/*
 * Shows cash-flow entries in a RecyclerView list that holds mixed item types. isForViewType claims
 * positions holding a CastFlowResult, and onBindViewHolder casts the item and passes it to the
 * holder's binOrder. The holder looks up the partner name in the delegate's account list. It picks
 * the icon, amount sign and category label from the transaction type.
 */
package vn.lordarel.cashiers.ui.castflow.adapter.delegates

import android.app.Activity
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate

import kotlinx.android.synthetic.main.item_castflow.view.*

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.Account
import vn.lordarel.cashiers.data.model.CastFlowResult
import vn.lordarel.cashiers.util.extension.formatPriceTimeDescription

class CastFlowListDelegates(
    val activity: Activity, private val itemClick: (castflowResult: CastFlowResult) -> Unit, private val listAccount: List<Account>
) : AdapterDelegate<List<Any>>() {

    private val mInflater = activity.layoutInflater

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself, but the parent is
        // still passed so the XML layout params apply.
        val view = mInflater.inflate(R.layout.item_castflow, parent, false)
        return ViewHolder(view, itemClick)
    }

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        // Only CastFlowResult items are claimed, so other delegates can handle the remaining types
        // in the same list.
        return items[position] is CastFlowResult
    }

    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        val castflow = items[position] as CastFlowResult
        (holder as ViewHolder).binOrder(castflow)
    }

    inner class ViewHolder(val view: View, private val itemClick: (castflowResult: CastFlowResult) -> Unit) : RecyclerView.ViewHolder(view) {
        /**
         * Marking these views selected lets long text scroll when their layout uses marquee
         * ellipsizing. It is set once per holder.
         */
        init {
            view.tvCastFlowCode.isSelected = true
            view.tvTotalMoney.isSelected = true
            view.tvTransDate.isSelected = true
            view.tvCategories.isSelected = true
            view.tvCastFlowPartner.isSelected = true
        }

        fun binOrder(castflowListResult: CastFlowResult) {
            // Elvis binds tighter than ==, so an account with a null id compares as 0. With no
            // match, the partner text becomes empty.
            val account = listAccount.firstOrNull { it.id ?: 0 == castflowListResult.accountId }

            view.tvCastFlowPartner.text = account?.name ?: ""

            // Types other than 1 and 2 match no branch, so the icon, amount colour, amount and
            // category keep what the recycled holder last showed.
            when (castflowListResult.accountingTransactionType) {

                // receipt
                1 -> {
                    view.statusImageView.setImageResource(R.drawable.ic_redo_blue_24dp)
                    view.tvTotalMoney.setTextColor(activity.resources.getColor(R.color.colorMainSearchTextPriceNormal))
                    view.tvTotalMoney.text = formatPriceTimeDescription(castflowListResult.amount)
                    view.tvCategories.text = activity.getString(R.string.phieu_thu)
                }

                // payment, shown as a negative amount
                2 -> {
                    view.statusImageView.setImageResource(R.drawable.ic_undo_green_24dp)
                    view.tvTotalMoney.setTextColor(activity.resources.getColor(R.color.colorMainSearchTextPriceNormal))
                    // The amount is negated before formatting, e.g. 50000 is passed as -50000.
                    view.tvTotalMoney.text = formatPriceTimeDescription(0 - castflowListResult.amount)
                    view.tvCategories.text = activity.getString(R.string.phieu_chi)
                }

            }
            view.tvCastFlowCode.text = castflowListResult.code
            view.tvTransDate.text = castflowListResult.transDateDisplay
            // The listener is replaced on every bind so a recycled row reports its current item.
            itemView.setOnClickListener { itemClick(castflowListResult) }
        }
    }
}
