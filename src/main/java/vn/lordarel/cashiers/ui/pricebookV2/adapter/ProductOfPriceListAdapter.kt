package vn.lordarel.cashiers.ui.pricebookV2.adapter

import android.app.Activity
import javax.inject.Inject
import vn.lordarel.cashiers.data.model.PriceBookProductResult
import vn.lordarel.cashiers.ui.custom.progress.delegate.LoadMoreAdapterDelegate
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleAdapter
import vn.lordarel.cashiers.ui.pricebookV2.adapter.delegates.ProductOfPricebookAdapterDelegates

/** The products of a price book with their prices, and the load-more row. */
class ProductOfPriceListAdapter @Inject constructor(private val activity: Activity) : BaseRecycleAdapter() {

    /** Registers the delegates, so call it once per adapter. */
    fun listener(itemClick: (PriceBookProductResult) -> Unit): ProductOfPriceListAdapter {
        delegateManager.addDelegate(LoadMoreAdapterDelegate(activity))
        delegateManager.addDelegate(ProductOfPricebookAdapterDelegates(activity, itemClick))
        return this
    }
}
