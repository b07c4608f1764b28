/*
 * Renders GroupMember items as checkbox rows in a delegate-based list. Each row shows the member's
 * text and checked state and passes toggles back through the action callback with the row
 * position. Only the callback learns of a change; the GroupMember itself is not updated here.
 */
package vn.lordarel.cashiers.ui.supplier.adapter.delegates

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate
import kotlinx.android.synthetic.main.item_custom_check_box.view.*
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.GroupMember

class SupplierGroupDelegates(val activity: Activity, val action: (position: Int, isCheck: Boolean) -> Unit) :
    AdapterDelegate<List<Any>>() {
    private val layoutInflater: LayoutInflater = activity.layoutInflater
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val mView = layoutInflater.inflate(R.layout.item_custom_check_box, parent, false)
        return ViewHolder(mView)
    }

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is GroupMember
    }

    override fun onBindViewHolder(
        items: List<Any>,
        postion: Int,
        holder: RecyclerView.ViewHolder,
        payload: List<Any>
    ) {
        val order = (items[postion] as GroupMember)
        val viewHolder = holder as ViewHolder
        viewHolder.binData(order)
    }

    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        fun binData(group: GroupMember) {
            view.checkBox.text = group.text
            // The checked state is applied before this bind's listener is attached, so that
            // listener does not receive the initial value.
            view.checkBox.isChecked = group.isCheck
            // adapterPosition is read when the box changes, not when it is bound.
            view.checkBox.setOnCheckedChangeListener { _, isChecked ->
                action.invoke(
                    adapterPosition,
                    isChecked
                )
            }
        }
    }
}
