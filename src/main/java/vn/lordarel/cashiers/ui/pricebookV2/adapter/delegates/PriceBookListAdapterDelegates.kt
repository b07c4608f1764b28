/*
 * Binds TreeView items as price book list rows in a RecyclerView through the AdapterDelegates
 * library. A row with isChoosing set gets a blue stroke background and dark sky blue bold text;
 * other rows get a white background and greyish brown medium text. A tap forwards the bound
 * TreeView to itemClick. This code never changes isChoosing itself, so the caller must update it
 * and rebind for the highlight to move.
 */
package vn.lordarel.cashiers.ui.pricebookV2.adapter.delegates

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate

import kotlinx.android.synthetic.main.item_pricebooklist.view.*

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.TreeView

class PriceBookListAdapterDelegates(
    val activity: Activity,
    private val itemClick: ((TreeView) -> Unit)
) : AdapterDelegate<List<Any>>() {

    private val mInflater: LayoutInflater = activity.layoutInflater

    /**
     * The holder keeps its own reference to the same itemClick callback.
     */
    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(
            mInflater.inflate(
                R.layout.item_pricebooklist, parent, false
            ), itemClick
        )
    }

    /**
     * Claims only TreeView items in the shared list.
     */
    override fun isForViewType(items: List<Any>, position: Int): Boolean {
        return items[position] is TreeView
    }

    override fun onBindViewHolder(
        items: List<Any>, position: Int, holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        (holder as ViewHolder).binOrder(items[position] as TreeView)
    }

    inner class ViewHolder(
        val view: View,
        private val itemClick: ((TreeView) -> Unit)
    ) :
        RecyclerView.ViewHolder(view) {
        init {
            view.run {
                tvNamePriceBook.isSelected = true
            }
        }

        fun binOrder(
            treeView: TreeView,
        ) {
            // Both typefaces are looked up on every bind, even though only one is applied.
            val font = ResourcesCompat.getFont(activity, R.font.montserrat_bold)
            val fontMedium = ResourcesCompat.getFont(activity, R.font.montserrat_medium)
            with(view) {
                tvNamePriceBook.text = treeView.text
                // Each branch sets background, colour and typeface, so a recycled row never keeps
                // the previous row's style.
                if (treeView.isChoosing) {
                    layoutItemPriceList.setBackgroundResource(R.drawable.bg_btn_blue_stroke)
                    tvNamePriceBook.setTextColor(activity.resources.getColor(R.color.dark_sky_blue))
                    tvNamePriceBook.typeface = font
                } else {
                    layoutItemPriceList.setBackgroundResource(R.color.white)
                    tvNamePriceBook.setTextColor(activity.resources.getColor(R.color.greyish_brown))
                    tvNamePriceBook.typeface = fontMedium
                }
            }
            // Replaced on each bind so the click reports the item currently bound to this row.
            itemView.setOnClickListener {
                itemClick(treeView)
            }
        }
    }
}
