/*
 * Claims every list position whose item is a LoadMore and gives it a holder inflated from
 * item_custom_load_more. The adapter this delegate is registered with decides when that row is in
 * the list.
 */
package vn.lordarel.cashiers.ui.custom.progress.delegate

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.hannesdorfmann.adapterdelegates3.AdapterDelegate
import vn.lordarel.cashiers.R
import vn.lordarel.cashiers.ui.custom.progress.model.LoadMore

/**
 * Draws the LoadMore row of a paged list as a spinner while its next page is fetched.
 */
class LoadMoreAdapterDelegate(activity: Activity) : AdapterDelegate<List<Any>>() {

    private val mInflater = activity.layoutInflater

    override fun isForViewType(items: List<Any>, position: Int): Boolean = items[position] is LoadMore

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        ViewHolder(mInflater.inflate(R.layout.item_custom_load_more, parent, false))

    /**
     * Binding has nothing to do here: the row carries no data, so the inflated layout is shown as
     * it is.
     */
    override fun onBindViewHolder(items: List<Any>, position: Int, holder: RecyclerView.ViewHolder, payloads: MutableList<Any>) {}

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
