package vn.lordarel.cashiers.ui.promotion.adapter

import android.app.Activity
import javax.inject.Inject
import vn.lordarel.cashiers.data.model.ProductPromotion
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleAdapter
import vn.lordarel.cashiers.ui.promotion.adapter.delegate.PromotionOverallAdapterDelegate

/** The saved promotions; a tap on one goes to the listener. */
class PromotionOverallAdapter @Inject constructor(private val activity: Activity) : BaseRecycleAdapter() {

    /** Registers the delegate, so call it once per adapter. */
    fun listener(itemClick: (ProductPromotion) -> Unit): PromotionOverallAdapter {
        delegateManager.addDelegate(PromotionOverallAdapterDelegate(activity, itemClick))
        return this
    }
}
