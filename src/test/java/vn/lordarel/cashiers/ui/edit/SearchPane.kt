package vn.lordarel.cashiers.ui.edit

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.ui.searchv2.fragment.SearchPageFragmentV2

/** Taps a product's tile in the search pane beside an edit form (from 960 dp), once the page the search found shows it. */
fun FragmentActivity.tapInSearchPane(name: String, waitFor: (String, () -> Boolean) -> Unit) {
    val page = { supportFragmentManager.fragments.filterIsInstance<SearchPageFragmentV2>()
        .firstOrNull { it.view != null && it.adapter.list.any { p -> p is Product && p.name == name } } }
    waitFor("$name in the search pane") { page() != null }
    val rows = page()!!.requireView().findViewById<RecyclerView>(R.id.recycleProductPage)
    val at = page()!!.adapter.list.indexOfFirst { it is Product && it.name == name }
    val row = rows.adapter!!.createViewHolder(rows, rows.adapter!!.getItemViewType(at)).also { rows.adapter!!.bindViewHolder(it, at) }
    row.itemView.findViewById<View>(R.id.layoutPress).performClick()
}
