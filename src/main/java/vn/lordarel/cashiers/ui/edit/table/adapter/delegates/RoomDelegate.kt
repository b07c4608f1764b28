/*
 * Renders GroupObject items in a mixed-type RecyclerView list as selectable pills. Chosen groups
 * get white bold text on the primary background, and the others get grey-brown medium text on
 * grey. The delegate claims a position only when its item is a GroupObject. On bind it styles the
 * row from isChooseState, writes the holder's adapter position back into the object, and forwards
 * clicks to the itemClick callback.
 */
package vn.lordarel.cashiers.ui.edit.table.adapter.delegates

import android.app.Activity
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.GroupObject

class RoomDelegate(private val activity: Activity, private val itemClick: (GroupObject) -> Unit): AdapterDelegate<List<Any>>() {

    private val mInflater: LayoutInflater = activity.layoutInflater

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = mInflater.inflate(R.layout.item_room_group, parent, false)
        return ViewHolder(view, itemClick)
    }

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is GroupObject
    }

    /**
     * Both casts rely on isForViewType having matched this position to a GroupObject.
     */
    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {
        (holder as ViewHolder).binData(items[position] as GroupObject)
    }

    inner class ViewHolder(val view: View, private val itemClick: (GroupObject) -> Unit): RecyclerView.ViewHolder(view) {

        private val rootLayout = view.findViewById<ConstraintLayout>(R.id.itemRoomGroup)
        private val nameGroupView = view.findViewById<TextView>(R.id.tvNameGroup)

        fun binData(groupObject: GroupObject) {
            nameGroupView.isSelected = groupObject.isChooseState
            nameGroupView.text = groupObject.name
            nameGroupView.setTextColor(activity.resources.getColor(if (groupObject.isChooseState) R.color.white else R.color.greyish_brown))
            val font = ResourcesCompat.getFont(activity, if (groupObject.isChooseState) R.font.montserrat_bold else R.font.montserrat_medium)
            nameGroupView.typeface = font

            // The model's position is overwritten at every bind, so it stays current only while
            // rows are rebound after they move.
            groupObject.position = adapterPosition

            rootLayout.setBackgroundResource(if (groupObject.isChooseState) R.drawable.bg_btn_primary_radius_16dp else R.drawable.bg_btn_gray_radius_16dp)

            // The listener is replaced on each bind, so a recycled holder always reports the group
            // it was last bound to.
            itemView.setOnClickListener {
                itemClick.invoke(groupObject)
            }
        }


    }

}
