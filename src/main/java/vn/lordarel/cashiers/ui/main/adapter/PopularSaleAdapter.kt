/*
 * A recycler adapter whose rows are drawn by a PopularProductDelegate built from the injected
 * Activity. The adapter gets that delegate only when setAdapter is called.
 */
package vn.lordarel.cashiers.ui.main.adapter

import android.app.Activity
import javax.inject.Inject
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleAdapter
import vn.lordarel.cashiers.ui.main.adapter.delegates.PopularProductDelegate

/**
 * The dashboard's best-selling products list.
 */
class PopularSaleAdapter @Inject constructor(private val activity: Activity) : BaseRecycleAdapter() {

    /**
     * Every call adds one more PopularProductDelegate to the manager. It returns this, so a caller
     * can chain it.
     */
    fun setAdapter(): PopularSaleAdapter {
        delegateManager.addDelegate(PopularProductDelegate(activity))
        return this
    }
}
