/*
 * Displays the `TreeView` entries of a mixed `List<Any>` as rows in a RecyclerView. It claims only
 * positions that hold a `TreeView`, inflates `item_tree_view` for them, and binds each row with a
 * striped background, a normalized name and a chosen-state marker. Tapping a row passes its
 * `TreeView` to the `listener` given to the constructor. The activity must be a
 * `PriceBookActivity`, because each holder casts it to get the light typeface.
 */
package vn.lordarel.cashiers.ui.priceBook.adapter.delegates

import android.app.Activity
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.TreeView
import vn.lordarel.cashiers.ui.priceBook.PriceBookActivity

class TreeViewAdapterDelegate(
    val activity: Activity,
    val listener: ((treeView: TreeView) -> Unit)
) :
    AdapterDelegate<List<Any>>() {
    /**
     * Declared without an initializer and assigned in the `init` block at the end of the class,
     * which runs during construction, before any holder is created.
     */
    private val mInflater: LayoutInflater
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view: View = mInflater.inflate(R.layout.item_tree_view, parent, false)
        return ViewHolder(view,listener)
    }

    /**
     * Returning false leaves the position to the other delegates registered for the same list.
     */
    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is TreeView
    }

    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        // The casts hold because this holder was created by this delegate for a position where
        // `isForViewType` saw a `TreeView`.
        val itemHolder = holder as ViewHolder
        val treeView = items[position] as TreeView
        itemHolder.binTreeView(treeView)
    }

    /**
     * Declared `inner` so the holder can reach the outer `activity` for the typeface and the
     * colors.
     */
    inner class ViewHolder(itemVew: View,   val listener: ((treeView: TreeView) -> Unit)) :
        RecyclerView.ViewHolder(itemVew) {
        val layoutRoot: ConstraintLayout = itemVew.findViewById(R.id.layoutRoot)
        val name: TextView = itemVew.findViewById(R.id.tvNameGroup)
        val image: ImageView = itemVew.findViewById(R.id.imageChoose)

        init {
            name.isSelected = true
            // Throws a `ClassCastException` if the delegate was built with any activity other than
            // `PriceBookActivity`.
            name.typeface = (activity as PriceBookActivity).getTypefaceLight()
        }

        fun binTreeView(treeView: TreeView) {
            // Odd positions get the striped color and even ones get white. For example, position 3
            // is striped and position 4 is white. Both branches set a background because holders
            // are recycled.
            if (adapterPosition % 2 != 0) {
                layoutRoot.setBackgroundResource(R.color.colorItemListSpace1)
            } else {
                layoutRoot.setBackgroundColor(Color.WHITE)
            }
            // For example, "  FRESH FRUIT " becomes "Fresh fruit". A null `text` leaves the view's
            // text null.
            name.text = treeView.text?.trim()?.toLowerCase()?.capitalize()

            // Color and marker visibility are set in both branches so that a recycled row never
            // keeps the previous item's state.
            if (treeView.isChooseState) {
                name.setTextColor(activity.resources.getColor(R.color.colorStateTextChoose))
                image.visibility = View.VISIBLE
            } else {
                name.setTextColor(activity.resources.getColor(R.color.colorStateTextNotChoose))
                image.visibility = View.GONE
            }
            // The listener is re-registered on every bind, so a tap reports the item currently
            // bound, not one bound earlier.
            itemView.setOnClickListener {
                listener(treeView)
            }
        }
    }

    init {
        mInflater = activity.layoutInflater
    }
}
