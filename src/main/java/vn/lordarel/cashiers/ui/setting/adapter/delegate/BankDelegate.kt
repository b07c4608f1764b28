/*
 * Renders the Bank entries of a mixed item list as rows. The delegate claims Bank positions and
 * inflates item_bank. Its holder then shows the name and code, picks a border from isSelect and
 * sends taps to onSelect.
 */
package vn.lordarel.cashiers.ui.setting.adapter.delegate

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.Bank

class BankDelegate(
    private val activity: Activity,
    private val onSelect: (Bank) -> Unit
) :
    AdapterDelegate<List<Any>>() {
    /**
     * Claims only positions holding a Bank, so other delegates can serve other item types in the
     * same list.
     */
    override fun isForViewType(items: List<Any>, position: Int): Boolean =
        items[position] is Bank

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = activity.layoutInflater.inflate(R.layout.item_bank, parent, false)
        return ViewHolder(view)
    }

    override fun onBindViewHolder(
        list: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payload: MutableList<Any>
    ) {
        (holder as ViewHolder).bind(list[position] as Bank)
    }


    inner class ViewHolder(
        private val view: View
    ) : RecyclerView.ViewHolder(view) {
        fun bind(bank: Bank) {
            // For example, shortName ABC and code 123 show as ABC(123), with no space before the
            // bracket.
            view.findViewById<TextView>(R.id.txtName).text =
                "${bank.shortName}(${bank.code})"

            // Both branches assign a background on every bind because rows are recycled, so a row
            // reused for an unselected bank must lose the selected border.
            view.background =
                if (bank.isSelect) ResourcesCompat.getDrawable(
                    activity.resources,
                    R.drawable.bg_transparent_border_primary_white_radius_10dp,
                    null
                )
                else ResourcesCompat.getDrawable(
                    activity.resources,
                    R.drawable.bg_very_light_gray_border_primary_radius_10dp,
                    null
                )

            // The listener captures this bind's bank, so a recycled row reports its current item.
            view.setOnClickListener {
                this@BankDelegate.onSelect(bank)
            }
        }

    }
}
