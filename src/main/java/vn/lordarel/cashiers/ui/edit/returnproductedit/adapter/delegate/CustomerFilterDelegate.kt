/*
 * Renders Partner items as customer rows in a delegate-based RecyclerView list and reports a
 * tapped row's Partner through action. isForViewType claims Partner positions, onCreateViewHolder
 * inflates item_customer_filter, and onBindViewHolder casts the item and fills the row.
 */
package vn.lordarel.cashiers.ui.edit.returnproductedit.adapter.delegate

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate
import kotlinx.android.synthetic.main.item_customer_filter.view.*
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.Partner
import vn.lordarel.cashiers.util.extension.loadImage

class CustomerFilterDelegate(
    val activity: Activity,
    private val action : (Partner) -> Unit
) : AdapterDelegate<List<Any>>() {

    private val inflater: LayoutInflater = activity.layoutInflater

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is Partner
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.item_customer_filter, parent, false)
        return ViewHolder(view)
    }

    /**
     * The cast relies on isForViewType having matched a Partner at this position.
     */
    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payload: List<Any>) {
        val item = items[position] as Partner
        (holder as ViewHolder).bin(item)
    }

    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        fun bin(partner: Partner) {
            view.apply {
                // A null image becomes an empty string, with ic_partner_round_primary_50dp passed
                // as the placeholder.
                imvCustomer.loadImage(partner.image ?: "", R.drawable.ic_partner_round_primary_50dp)
                tvCustomerName.text = partner.name
                tvCustomerCode.text = partner.code
                // Set on every bind, so a recycled row reports the Partner it currently shows.
                setOnClickListener {
                    action.invoke(partner)
                }

            }
        }

    }
}
