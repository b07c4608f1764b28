/*
 * Renders one permission group in a delegate-based RecyclerView: a group title, one checkbox row
 * per sub-item inflated into layoutBody, and a group icon that shows none, some or all checked.
 * Each checkbox change writes back to item.checked and recomputes both the icon and
 * isAllPermission through changeCheckAuthorityItem. Tapping the icon sets every checkbox at once.
 * Those checkbox changes then run the same per-row listener, so the items and the icon end up
 * consistent.
 */
package vn.lordarel.cashiers.ui.employee.adapter.delegates

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate
import kotlinx.android.synthetic.main.item_authority.view.*
import kotlinx.android.synthetic.main.item_partial_report.view.*
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.AuthorityItem
import vn.lordarel.cashiers.data.model.Item

class AuthoriryAdapterDelegates(val activity: Activity, private val checkAuthority: (position: Int, isAdd: Boolean, authority: AuthorityItem) -> Unit) : AdapterDelegate<List<Any>>() {

    private val mInflater: LayoutInflater = activity.layoutInflater
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = mInflater.inflate(R.layout.item_authority, parent, false)
        return ViewHolder(view, checkAuthority)
    }

    /**
     * This delegate claims only positions holding an AuthorityItem, which is what makes the cast
     * in onBindViewHolder valid.
     */
    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is AuthorityItem
    }

    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, p3: MutableList<Any>) {
        (holder as ViewHolder).bin(items[position] as AuthorityItem)
    }

    inner class ViewHolder(val view: View, val checkAuthority: (position: Int, isAdd: Boolean, authority: AuthorityItem) -> Unit) : RecyclerView.ViewHolder(view) {
        init {
            view.imgAuthority.isSelected = false
        }

        fun bin(authorityItem: AuthorityItem) {
            view.tvAuthorityItem.text = authorityItem.getName(activity)
            // Holders are recycled, so rows from the previously bound group must be removed or
            // they would pile up under this one.
            view.layoutBody.removeAllViews()
            // Sets the icon from the current item states before the rows exist, so a freshly bound
            // group shows the right state.
            changeCheckAuthorityItem(authorityItem.items, authorityItem)
            for (item in authorityItem.items) {
                val v = mInflater.inflate(R.layout.item_partial_report, null)
                // Items in the Report group take their label from the report-name lookup; every
                // other group uses the permission-name lookup.
                v.tvReportList.text = if (authorityItem.id == "Report") {
                    item.getNameReport(activity)
                } else {
                    item.getNameItemPermission(activity)
                }
                // The checked state is set before the listener is attached, so binding does not
                // trigger a write-back or an icon update.
                v.cbReportList.isChecked = item.checked
                v.cbReportList.setOnCheckedChangeListener { _, isChecked ->
                    item.checked = isChecked
                    changeCheckAuthorityItem(authorityItem.items, authorityItem)
                }
                view.layoutBody.addView(v)
            }


            // If the group is fully checked, a tap unchecks every row; otherwise it checks every
            // row. For example, with 3 items of which 1 is checked, a tap checks all three. Each
            // row listener then updates item.checked, and the last recompute sees every item
            // checked and picks the full-tick icon.
            view.imgAuthority.setOnClickListener {
                if (authorityItem.isAllPermission) {
                    authorityItem.isAllPermission = false
                    view.imgAuthority.setImageResource(R.drawable.bg_very_gray_border_green_radius_8dp)
                    for (i in 0 until view.layoutBody.childCount) {
                        view.layoutBody.getChildAt(i).findViewById<CheckBox>(vn.lordarel.cashierspos365.R.id.cbReportList).isChecked = false
                    }
                } else {
                    authorityItem.isAllPermission = true
                    view.imgAuthority.setImageResource(R.drawable.ic_group_tick_green_24dp)
                    for (i in 0 until view.layoutBody.childCount) {
                        view.layoutBody.getChildAt(i).findViewById<CheckBox>(vn.lordarel.cashierspos365.R.id.cbReportList).isChecked = true
                    }
                }
            }
        }

        /**
         * isAllItem stays true only while no item is unchecked, and isSelected turns true once any
         * item is checked. So [false,false] gives 0, [true,false] gives 1 and [true,true] gives 2.
         * An empty list leaves isAllItem true and isSelected false, which falls to 1 and the
         * partial icon.
         */
        private fun changeCheckAuthorityItem(listItem: List<Item>, authorityItem: AuthorityItem) {
            var isAllItem = true
            var isSelected = false
            listItem.forEach {
                if (it.checked) {
                    isSelected = true
                } else {
                    isAllItem = false
                }
            }
            val status = when {
                (isAllItem || isSelected).not() -> {
                    0
                }
                isAllItem && isSelected -> {
                    2
                }
                else -> {
                    1
                }
            }
            // Every branch sets both isAllPermission and the icon, so the flag the icon-click
            // handler reads always matches the image shown.
            when (status) {
                0 -> {
                    authorityItem.isAllPermission = false
                    view.imgAuthority.setImageResource(R.drawable.bg_very_gray_border_green_radius_8dp)
                }
                1 -> {
                    authorityItem.isAllPermission = false
                    view.imgAuthority.setImageResource(R.drawable.ic_group_tick_middle_24dp)
                }
                2 -> {
                    authorityItem.isAllPermission = true
                    view.imgAuthority.setImageResource(R.drawable.ic_group_tick_green_24dp)
                }
            }
        }

    }
}
