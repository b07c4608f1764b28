/*
 * Recycler adapter for picking products in an order stock edit, pairing a load-more row delegate
 * with a product row delegate that reports the chosen Product through the listener.
 */
package vn.lordarel.cashiers.ui.edit.orderstockEdit.adapter

import android.app.Activity

import javax.inject.Inject

import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.ui.custom.progress.delegate.LoadMoreAdapterDelegate
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleAdapter
import vn.lordarel.cashiers.ui.edit.orderstockEdit.adapter.delegate.ProductChooseOrderStockAdapterDelegate

class ProductChooseOrderStockAdapter @Inject constructor(private val activity: Activity, private val preferencesHelper: PreferencesHelper) : BaseRecycleAdapter() {

    /**
     * Each call registers both delegates, load-more first, and returns this for chaining after
     * injection.
     */
    fun setListener(listener : (request: Product) -> Unit) : ProductChooseOrderStockAdapter {
        delegateManager.addDelegate(LoadMoreAdapterDelegate(activity))
        delegateManager.addDelegate(ProductChooseOrderStockAdapterDelegate(activity, listener, preferencesHelper))
        return this
    }


}
