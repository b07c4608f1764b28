/*
 * Builds the product-list adapter for the single-product search screen. setListener registers a
 * load-more row delegate and a product row delegate on the inherited delegateManager, then returns
 * the same adapter so the call can be chained into setAdapter.
 */
package vn.lordarel.cashiers.ui.searchoneproduct.adapter

import android.app.Activity
import javax.inject.Inject
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.custom.progress.delegate.LoadMoreAdapterDelegate
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleAdapter
import vn.lordarel.cashiers.ui.searchoneproduct.adapter.delegate.SearchOneProductAdapterDelegate

class SearchOneProductAdapter @Inject constructor(
    private val activity: Activity
) : BaseRecycleAdapter() {
    fun setListener(
        searchText: String = "",
        isNoneQuantity: Boolean = false,
        listener: (Product) -> Double,
    ): SearchOneProductAdapter {
        // The cast assumes the injected Activity is a BaseActivity; any other Activity throws
        // ClassCastException here.
        val wh960Screen = (activity as BaseActivity).isWh960Screen
        delegateManager.addDelegate(LoadMoreAdapterDelegate(activity))
        delegateManager.addDelegate(
            SearchOneProductAdapterDelegate(
                activity, listener, wh960Screen, isNoneQuantity, searchText
            )
        )
        return this
    }
}
