/*
 * Builds a recycler adapter whose rows are drawn by a kitchen delegate. setListener registers that
 * delegate with the activity, the dev flag and three click callbacks.
 */
package vn.lordarel.cashiers.ui.kitchen.adapter

import android.app.Activity
import javax.inject.Inject
import vn.lordarel.cashiers.data.model.KitchenPlus
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleAdapter
import vn.lordarel.cashiers.ui.kitchen.adapter.delegates.KitchenAdapterDelegate

class KitchenAdapter @Inject constructor(private val mActivity: Activity) : BaseRecycleAdapter(){

    /**
     * Each call adds a new delegate to delegateManager rather than replacing an earlier one. It
     * returns this, so it can be chained right after injection.
     */
    fun setListener(isDev: Boolean = false,
                    clickItem: (KitchenPlus, Product) -> Unit,
                    clickDone: (KitchenPlus, Product) -> Unit,
                    clickDoneAll: (KitchenPlus, Product) -> Unit
    ): KitchenAdapter {
        delegateManager.addDelegate(KitchenAdapterDelegate(mActivity, isDev, clickItem, clickDone,
                clickDoneAll))
        return this
    }
}
