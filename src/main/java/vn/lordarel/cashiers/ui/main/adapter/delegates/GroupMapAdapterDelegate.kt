/*
 * Shows GroupObject entries of a mixed RecyclerView list as selectable group chips, using the map
 * row layout. isForViewType claims every GroupObject position, and onBindViewHolder casts the item
 * and hands it to binGroup. The label's selected state, color and font, and the row background,
 * all come from the object's isChooseState. Each bind also writes the current adapter position
 * onto the object and rebinds the click listener, so the callback always gets the object now shown
 * in that row. Only the inflated layout differs from GroupAdapterDelegate; the binding logic
 * matches it line for line.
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
 * activity provides the inflater plus the colors, fonts and drawables read during every bind.
 */
class GroupMapAdapterDelegate(val activity: Activity,
                              private val itemClick: (GroupObject) -> Unit) : AdapterDelegate<List<Any>>() {

    private val mInflater: LayoutInflater = activity.layoutInflater

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        // attachToRoot is false because RecyclerView attaches the row; parent only supplies layout
        // params.
        val view = mInflater.inflate(R.layout.item_group_map_layout, parent, false)
        return ViewHolder(view,itemClick)
    }

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        // Any other item type is left to the other delegates in the same adapter.
        return items[position] is GroupObject
    }

    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {

        val groupObject = items[position] as GroupObject
        (holder as ViewHolder).binGroup(groupObject)
    }

    /**
     * Inner so binGroup can use the delegate's activity.
     */
    inner class ViewHolder(val view: View, private val itemClick: (GroupObject) -> Unit) : RecyclerView.ViewHolder(view) {

        private val rootLayout = view.findViewById<ConstraintLayout>(R.id.itemRoomGroup)
        private val nameGroupView = view.findViewById<TextView>(R.id.tvNameGroup)

        fun binGroup(groupObject: GroupObject) {
            // Selected state mirrors the choice, together with white bold text when chosen and
            // greyish_brown medium text otherwise.
            nameGroupView.isSelected = groupObject.isChooseState
            nameGroupView.text = groupObject.name
            nameGroupView.setTextColor(activity.resources.getColor(if (groupObject.isChooseState) R.color.white else R.color.greyish_brown))
            val font = if (groupObject.isChooseState)
                ResourcesCompat.getFont(activity, R.font.montserrat_bold) else ResourcesCompat.getFont(activity, R.font.montserrat_medium)
            nameGroupView.typeface = font

            // The background is always reassigned, so a recycled row never keeps an earlier row's
            // highlight.
            rootLayout.background = if (groupObject.isChooseState)
                activity.resources.getDrawable(R.drawable.bg_primary_radius_20dp) else activity.resources.getDrawable(R.color.transparent)
            // The object keeps the row it was last bound to.
            groupObject.position = adapterPosition
            // Replaced on each bind, so the callback receives the object bound now.
            itemView.setOnClickListener {
                itemClick.invoke(groupObject)
            }
        }
    }
}
