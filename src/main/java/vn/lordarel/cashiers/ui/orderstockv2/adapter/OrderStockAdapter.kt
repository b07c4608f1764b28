/*
 * Makes the order-stock list adapter by registering three delegates on the base adapter's
 * delegateManager. Nothing is registered until listener runs, so it must be called before the
 * adapter is attached, and only after the injector has filled mPreferencesHelper.
 */
package vn.lordarel.cashiers.ui.orderstockv2.adapter

import android.app.Activity

import javax.inject.Inject

import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.OrderStockResult
import vn.lordarel.cashiers.ui.custom.groupdelegates.GroupOrderStockDelegate
import vn.lordarel.cashiers.ui.custom.progress.delegate.LoadMoreAdapterDelegate
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleAdapter
import vn.lordarel.cashiers.ui.orderstockv2.adapter.delegate.OrderStockDelegate

class OrderStockAdapter @Inject constructor(private val activity: Activity) : BaseRecycleAdapter() {
    /**
     * Field-injected, so reading it in listener before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var mPreferencesHelper: PreferencesHelper

    fun listener(normalClick: (OrderStockResult) -> Unit): OrderStockAdapter {
        delegateManager.addDelegate(OrderStockDelegate(activity, mPreferencesHelper, normalClick))
        delegateManager.addDelegate(LoadMoreAdapterDelegate(activity))
        delegateManager.addDelegate(GroupOrderStockDelegate(activity))
        return this
    }


}
