/*
 * Adapter delegate for list positions that hold a Categorie. It inflates item_category for them
 * and binds the name, a formatted product count and a row click callback. Other item types in the
 * same list are left to other delegates. The cast in onBindViewHolder relies on isForViewType
 * having already accepted the item.
 */
package vn.lordarel.cashiers.ui.groupproduct.adapter.delegates

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate

import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.Categorie
import vn.lordarel.cashiers.util.extension.formatPriceTimeDescription

class CategoryDelegate(val activity: Activity,
                       private val typeClass: String,
                       private val actionChoose: (categorie: Categorie) -> Unit,
                       private val itemClick: (categorie: Categorie, position: Int) -> Unit) : AdapterDelegate<List<Any>>() {

    private val mInflater: LayoutInflater = activity.layoutInflater

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = ViewHolder(mInflater.inflate(R.layout.item_category, parent, false))

    override fun isForViewType(items: List<Any>, position: Int): Boolean = items[position] is Categorie

    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payload: MutableList<Any>) = (holder as ViewHolder).binCategory(items[position] as Categorie)

    inner class ViewHolder(val view: View) : RecyclerView.ViewHolder(view) {
        fun binCategory(category: Categorie) {
            // The listener is set on every bind because holders are recycled across rows.
            // adapterPosition is read at click time, so it reflects the row's current place, or -1
            // when the holder has no adapter position.
            view.setOnClickListener {
                itemClick(category, adapterPosition)
            }
            view.findViewById<TextView>(R.id.tv_CategoryName).text = category.name
            // The count passes through formatPriceTimeDescription, and then a space and the
            // hang_hoa string are appended.
            view.findViewById<TextView>(R.id.tv_CategoryItemCount).text = "${formatPriceTimeDescription(category.countProduct)} ${activity.getString(R.string.hang_hoa)}"
        }
    }
}
