/*
 * Builds the product list adapter by adding a load-more delegate and then a product delegate to
 * the delegateManager inherited from BaseRecycleAdapter. The injected activity must be a
 * BaseActivity.
 */
package vn.lordarel.cashiers.ui.search.adapter

import android.app.Activity

import javax.inject.Inject

import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.ui.basic.BaseActivity
import vn.lordarel.cashiers.ui.custom.progress.delegate.LoadMoreAdapterDelegate
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleAdapter
import vn.lordarel.cashiers.ui.search.adapter.delegates.ProductAdapterDelegate

class ProductAdapter @Inject constructor(
    private val activity: Activity
) : BaseRecycleAdapter() {
    /**
     * Injected by field, so it must be set before setListener, which hands it to
     * ProductAdapterDelegate.
     */
    @Inject
    lateinit var preferencesHelper: PreferencesHelper

    /**
     * Returns this so the call can be chained. Every call adds both delegates again.
     */
    fun setListener(
        keyword: String = "",
        isNoneQuantity: Boolean = false,
        listener: (Product) -> Double
    ): ProductAdapter {
        // The cast throws ClassCastException if the activity is not a BaseActivity.
        var isW960 = (activity as BaseActivity).isWh960Screen()
        delegateManager.addDelegate(LoadMoreAdapterDelegate(activity))
        delegateManager.addDelegate(
            ProductAdapterDelegate(
                activity,
                listener,
                isW960,
                isNoneQuantity,preferencesHelper,keyword
            )
        )
        return this
    }
}
