/*
 * Backs a table's order list by adding two row delegates to the inherited delegate manager. This
 * class adds no delegate until setListener runs, so setListener has to be called before the list
 * draws rows.
 */
package vn.lordarel.cashiers.ui.restaurantV2.adapter

import android.app.Activity
import javax.inject.Inject
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleAdapter
import vn.lordarel.cashiers.ui.restaurantV2.adapter.delegates.PromotionMenuAdapterDelegate
import vn.lordarel.cashiers.ui.restaurantV2.adapter.delegates.RestaurantMenuAdapterDelegate

/**
 * The lines of a table's order: ordinary lines (with stepper, delete, topping and return actions)
 * and promotion lines.
 */
class RestaurantMenuAdapter @Inject constructor(
        private val mActivity: Activity,
        private val dataManager: DataManager
) : BaseRecycleAdapter() {

    /**
     * Each call adds another pair of delegates to the manager. It returns this so the call can be
     * chained right after injection.
     */
    fun setListener(showExtra: Boolean,
                    isReturnHistory: Boolean,
                    clickItem: (Int, Product) -> Unit,
                    deleteItem: (Int, Product) -> Unit,
                    extraClick: (Int, Product) -> Unit,
                    actionW960: (Int, Product) -> Unit,
                    returnHistory: (Int, Product) -> Unit,
                    printDelete: (Product, Product) -> Unit): RestaurantMenuAdapter {
        delegateManager.addDelegate(RestaurantMenuAdapterDelegate(showExtra, mActivity, isReturnHistory,
                clickItem, deleteItem, extraClick, actionW960, returnHistory, printDelete))
        // The promotion row always gets false as its third argument, whatever isReturnHistory is.
        // It shares extraClick with the ordinary row, and every other callback goes to the
        // ordinary row only.
        delegateManager.addDelegate(PromotionMenuAdapterDelegate(showExtra, mActivity, false, extraClick))
        return this
    }
}
