/*
 * Builds the order-stock detail adapter by registering a detail-line delegate, a bottom summary
 * delegate and a load-more delegate once setAdapter runs. Both activity and preferencesHelper come
 * through the constructor, so setAdapter can be called right after construction.
 */
package vn.lordarel.cashiers.ui.orderstockv2.adapter

import android.app.Activity

import javax.inject.Inject

import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.ui.custom.progress.delegate.LoadMoreAdapterDelegate
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleAdapter
import vn.lordarel.cashiers.ui.orderstockv2.adapter.delegate.OrderStockBotDetailDelegate
import vn.lordarel.cashiers.ui.orderstockv2.adapter.delegate.OrderStockDetailViewDelegate

class OrderStockDetailViewAdapter @Inject constructor(private val activity: Activity, private val preferencesHelper: PreferencesHelper) : BaseRecycleAdapter() {

    /**
     * canViewCost is fixed into the detail-line delegate when it is registered, and returning this
     * lets creation and setup chain in one expression.
     */
    fun setAdapter(canViewCost:Boolean): OrderStockDetailViewAdapter {
        delegateManager.addDelegate(OrderStockDetailViewDelegate(activity, canViewCost))
        delegateManager.addDelegate(OrderStockBotDetailDelegate(activity, preferencesHelper))
        delegateManager.addDelegate(LoadMoreAdapterDelegate(activity))
        return this
    }

}
