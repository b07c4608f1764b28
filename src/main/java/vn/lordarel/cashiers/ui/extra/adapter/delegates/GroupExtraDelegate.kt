/*
 * Shows GroupObject entries of a mixed-type RecyclerView list as fixed-width items, styling the
 * chosen one differently and passing taps to the caller's callback. The adapter routes positions
 * holding a GroupObject to this delegate, which inflates item_group_extra and binds through the
 * inner ViewHolder. Each holder gets its width once at creation and its font, colours, background
 * and click listener on every bind, all driven by isChooseState. The activity must be a
 * BaseActivity, or the casts throw ClassCastException.
 */
package vn.lordarel.cashiers.ui.extra.adapter.delegates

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
import vn.lordarel.cashiers.ui.basic.BaseActivity

class GroupExtraDelegate(
    val activity: Activity,
    private val itemClick: (item: GroupObject) -> Unit
) : AdapterDelegate<List<Any>>() {

    private val mInflater: LayoutInflater = activity.layoutInflater
    /**
     * Read once per delegate from the dimension resource id that BaseActivity exposes, so every
     * holder gets the same pixel width.
     */
    private val mWidthItem =
        activity.resources.getDimensionPixelSize((activity as BaseActivity).widthItemProduct)

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(mInflater.inflate(R.layout.item_group_extra, parent, false))
    }

    /**
     * Only GroupObject positions are claimed, so items of any other type fall to other delegates.
     */
    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is GroupObject
    }

    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        // The cast holds because the adapter only calls this delegate for positions it claimed in
        // isForViewType; payloads are ignored, so every bind restyles the whole row.
        val item = items[position] as GroupObject
        (holder as ViewHolder).bin(item)
    }

    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        private val tvName: TextView = view.findViewById(R.id.tvNameGroup)
        val rootLayout: ConstraintLayout = view.findViewById(R.id.itemExtraGroup)

        /**
         * Runs once per holder rather than per bind, because the width and selected flag do not
         * depend on the item.
         */
        init {
            rootLayout.layoutParams.width = mWidthItem
            tvName.isSelected = true
        }

        fun bin(data: GroupObject) {
            this.tvName.text = data.name
            // Set again on every bind because recycled holders keep the previous item's typeface:
            // the chosen item is bold, all others medium.
            val idFont = if (data.isChooseState)
                R.font.montserrat_bold
            else R.font.montserrat_medium
            val font = ResourcesCompat.getFont(activity, idFont)
            tvName.typeface = font
            (activity as BaseActivity).handlerMultiUIwh960({
                rootLayout.background = activity.resources.getDrawable(
                    if (data.isChooseState)
                        R.drawable.bg_btn_white_no_radius else
                        R.drawable.bg_grey_radius_10dp
                )
            },
                {
                    tvName.setTextColor(
                        activity.resources.getColor(
                            if (data.isChooseState)
                                R.color.white else R.color.greyish_brown
                        )
                    )
                    rootLayout.background = activity.resources.getDrawable(
                        if (data.isChooseState)
                            R.drawable.bg_primary_radius_20dp else R.color.transparent
                    )
                })
            // Replaced on every bind so a recycled holder reports its current item, not the one it
            // showed before.
            itemView.setOnClickListener {
                itemClick(data)
            }
        }
    }
}
