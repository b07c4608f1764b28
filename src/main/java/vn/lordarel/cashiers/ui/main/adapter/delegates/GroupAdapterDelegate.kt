/*
 * Shows GroupObject entries of a mixed RecyclerView list as selectable group chips. isForViewType
 * claims every position that holds a GroupObject. onCreateViewHolder inflates a row and gives it
 * the click callback, and onBindViewHolder casts the item and passes it to binGroup. The chosen
 * look comes only from the object's isChooseState flag. Each bind writes the row's adapter
 * position back onto the object and hands the object itself to the callback on click.
 */
package vn.lordarel.cashiers.ui.main.adapter.delegates

import android.app.Activity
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

/**
 * activity supplies both the inflater and the resources and fonts used while binding, so it must
 * outlive this delegate's rows.
 */
class GroupAdapterDelegate(val activity: Activity,
                           private val itemClick: (GroupObject) -> Unit) : AdapterDelegate<List<Any>>() {

    /**
     * Taken once when the delegate is built and reused for every row it creates.
     */
    private val mInflater: LayoutInflater = activity.layoutInflater

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the row's layout params take effect.
        val view = mInflater.inflate(R.layout.item_group_layout, parent, false)
        return ViewHolder(view,itemClick)
    }

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        // Positions holding any other type fall through to the other delegates registered with the
        // same adapter.
        return items[position] is GroupObject
    }

    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {

        // The cast depends on isForViewType having matched this same position.
        val groupObject = items[position] as GroupObject
        (holder as ViewHolder).binGroup(groupObject)
    }

    /**
     * Inner so binGroup can reach the delegate's activity for colors, fonts and drawables.
     */
    inner class ViewHolder(val view: View, private val itemClick: (GroupObject) -> Unit) : RecyclerView.ViewHolder(view) {

        private val rootLayout = view.findViewById<ConstraintLayout>(R.id.itemRoomGroup)
        private val nameGroupView = view.findViewById<TextView>(R.id.tvNameGroup)

        fun binGroup(groupObject: GroupObject) {
            // Selected state follows the choice, so any selector-driven attributes on the label
            // switch along with it.
            nameGroupView.isSelected = groupObject.isChooseState
            nameGroupView.text = groupObject.name
            nameGroupView.setTextColor(activity.resources.getColor(if (groupObject.isChooseState) R.color.white else R.color.greyish_brown))
            val font = if (groupObject.isChooseState)
                ResourcesCompat.getFont(activity, R.font.montserrat_bold) else ResourcesCompat.getFont(activity, R.font.montserrat_medium)
            nameGroupView.typeface = font

            // A chosen chip gets the rounded primary background, and an unchosen one gets a
            // transparent color drawable, so a recycled row never keeps the old highlight.
            rootLayout.background = if (groupObject.isChooseState)
                activity.resources.getDrawable(R.drawable.bg_primary_radius_20dp) else activity.resources.getDrawable(R.color.transparent)
            // Stores the row this object was last bound to on the object itself.
            groupObject.position = adapterPosition
            // The listener is replaced on every bind, so a recycled holder reports the object
            // bound now rather than an earlier one.
            itemView.setOnClickListener {
                itemClick.invoke(groupObject)
            }
        }
    }
}
