/*
 * Shows category chips with a fixed width, a name and either a product-count badge or a grid icon.
 * The width is resolved once from the hosting BaseActivity and applied when each holder is
 * created. Every bind reads the categoriesVertical preference, so a change is picked up the next
 * time a row binds. binGroup uses a ConstraintSet to re-anchor the name after either the icon or
 * the badge, then colors the text, badge and row from isChooseState. On click, the bound Categorie
 * is passed to the callback.
 */
package vn.lordarel.cashiers.ui.main.adapter.delegates

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.Categorie
import vn.lordarel.cashiers.data.model.GroupObject
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.util.extension.convertDpToPixel
import vn.lordarel.cashiers.util.extension.createDrawable
import vn.lordarel.cashiers.util.extension.numberFormat

/**
 * activity must be a BaseActivity, because the width lookup below casts it while the delegate is
 * being built.
 */
class GroupAdapterDelegateV2(val activity: Activity,
                             private val preferencesHelper: PreferencesHelper,
                             private val itemClick: (Categorie) -> Unit) : AdapterDelegate<List<Any>>() {

    private val mInflater: LayoutInflater = activity.layoutInflater
    /**
     * widthItemProduct is treated as a dimension resource id and turned into pixels once, so every
     * holder gets the same width.
     */
    private val mWidthItem = activity.resources.getDimensionPixelSize((activity as BaseActivity).widthItemProduct)

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = mInflater.inflate(R.layout.item_group_layout_v2, parent, false)
        return ViewHolder(view,itemClick)
    }

    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is GroupObject
    }

    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {

        val groupObject = items[position] as Categorie
        (holder as ViewHolder).binGroup(groupObject)
    }

    /**
     * Inner so the holder can reach mWidthItem, preferencesHelper and activity.
     */
    inner class ViewHolder(val view: View, private val itemClick: (Categorie) -> Unit) : RecyclerView.ViewHolder(view) {

        private val rootLayout = view.findViewById<ConstraintLayout>(R.id.itemRoomGroup)
        private val nameGroupView = view.findViewById<TextView>(R.id.tvNameGroup)

        init {
            // The width does not depend on the item, so it is set once per holder here rather than
            // on each bind.
            rootLayout.layoutParams.width = mWidthItem
            // The name stays selected for every row, whatever the bound item's choice state.
            nameGroupView.isSelected = true
        }

        fun binGroup(groupObject: Categorie) {
            // Records on the category the row it was last bound to.
            groupObject.position = adapterPosition

            // The "all" group (id 0) in horizontal mode shows a grid icon instead of the product count
            if (!preferencesHelper.categoriesVertical && groupObject.id == 0) {
                view.findViewById<ImageView>(R.id.imvGroupAll).visibility = View.VISIBLE
                view.findViewById<TextView>(R.id.countProduct).visibility = View.GONE
                // The white icon goes with the chosen row's tertiary background and the black icon
                // with the unchosen white one.
                view.findViewById<ImageView>(R.id.imvGroupAll).background = activity.resources.getDrawable(if (groupObject.isChooseState) R.drawable.ic_grid_white_40dp else R.drawable.ic_grid_black_40dp)

                // The name's start anchor is cleared and rebuilt on each bind, because a recycled
                // holder may still carry the other branch's anchor. It is then tied to the icon's
                // end with a 16dp margin converted to pixels.
                val constraintSet = ConstraintSet()
                constraintSet.clone(rootLayout)
                constraintSet.clear(vn.lordarel.cashierspos365.R.id.tvNameGroup, ConstraintSet.START)
                constraintSet.connect(vn.lordarel.cashierspos365.R.id.tvNameGroup, ConstraintSet.START, vn.lordarel.cashierspos365.R.id.imvGroupAll, ConstraintSet.END, convertDpToPixel(16, activity.resources))
                constraintSet.applyTo(rootLayout)
            }else {
                // Any other case takes this branch, including id 0 when categoriesVertical is
                // true, and any non-zero id in horizontal mode.
                view.findViewById<ImageView>(R.id.imvGroupAll).visibility = View.GONE
                view.findViewById<TextView>(R.id.countProduct).visibility = View.VISIBLE

                val constraintSet = ConstraintSet()
                // Same rebuild as above, but the name now starts 16dp after the count badge's end.
                constraintSet.clone(rootLayout)
                constraintSet.clear(vn.lordarel.cashierspos365.R.id.tvNameGroup, ConstraintSet.START)
                constraintSet.connect(vn.lordarel.cashierspos365.R.id.tvNameGroup, ConstraintSet.START, vn.lordarel.cashierspos365.R.id.countProduct, ConstraintSet.END, convertDpToPixel(16, activity.resources))
                constraintSet.applyTo(rootLayout)
            }
            nameGroupView.text = groupObject.name
            // Chosen rows use lightPrimaryText on a tertiary background; unchosen rows use
            // greyish_brown on white.
            nameGroupView.setTextColor(activity.resources.getColor(if (groupObject.isChooseState) R.color.lightPrimaryText else R.color.greyish_brown))
            // The badge colors flip with the row: tertiary text on a white bordered oval when
            // chosen, and white text on a gray oval otherwise.
            view.findViewById<TextView>(R.id.countProduct).setTextColor(activity.resources.getColor(if (groupObject.isChooseState) R.color.tertiaryColor else R.color.white))

            view.findViewById<TextView>(R.id.countProduct).background = createDrawable(activity, if (groupObject.isChooseState) R.drawable.bg_btn_white_border_tertiary_oval else R.drawable.bg_gray_oval)
            // The count is set even when the badge is GONE in the "all" branch, so the text is
            // already correct if this holder is later rebound into the other branch.
            view.findViewById<TextView>(R.id.countProduct).text = numberFormat(groupObject.countProduct)

            rootLayout.background = if (groupObject.isChooseState)
                activity.resources.getDrawable(R.color.tertiaryColor)
            else activity.resources.getDrawable(R.color.white)


            // The listener is rebound each time, so clicks deliver the category bound now.
            itemView.setOnClickListener {
                itemClick.invoke(groupObject)
            }
        }
    }
}
