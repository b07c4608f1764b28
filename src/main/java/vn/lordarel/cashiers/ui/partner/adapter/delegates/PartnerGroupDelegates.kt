/*
 * Shows each PartnerGroup as a check box in a delegate-based RecyclerView list. isForViewType
 * claims PartnerGroup items, onCreateViewHolder inflates the check-box row, and onBindViewHolder
 * casts the item and calls binData. Check changes are reported to action with the row's adapter
 * position.
 */
package vn.lordarel.cashiers.ui.partner.adapter.delegates

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.PartnerGroup

class PartnerGroupDelegates(val activity: Activity, val action: (idx:Int,isCheck:Boolean)-> Unit) : AdapterDelegate<List<Any>>() {
    private val layoutInflater=activity.layoutInflater

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder( layoutInflater.inflate(R.layout.item_custom_check_box,parent,false))
    }

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return  items[position] is PartnerGroup
    }

    /**
     * The payload list is not read, so every bind sets the whole row.
     */
    override fun onBindViewHolder(
        items: List<Any>,
        postion: Int,
        holder: RecyclerView.ViewHolder,
        payload: MutableList<Any?>
    ) {
        val group=items[postion] as PartnerGroup
       (holder as ViewHolder).binData(group)
    }

    inner class ViewHolder(val view:View):RecyclerView.ViewHolder(view){
        /**
         * Each line finds R.id.checkBox again. The listener reads adapterPosition when the check
         * changes, and updating the matching group is left to the action lambda.
         */
        fun binData(group:PartnerGroup){
            view.findViewById<CheckBox>(R.id.checkBox).text=group.name
            view.findViewById<CheckBox>(R.id.checkBox).isChecked=group.isCheck
            view.findViewById<CheckBox>(R.id.checkBox).setOnCheckedChangeListener { buttonView, isChecked ->
                    action.invoke(adapterPosition,isChecked)
            }
        }
    }
}
