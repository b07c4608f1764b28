/*
 * Builds the menu list adapter by registering a load-more delegate and a product-row delegate that
 * share the host activity and the injected preferences. The activity comes in through the
 * constructor, but preferencesHelper is field-injected, so listener must run only after injection
 * has set it.
 */
package vn.lordarel.cashiers.ui.menuv2.adapter

import android.app.Activity
import javax.inject.Inject
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.ui.custom.progress.delegate.LoadMoreAdapterDelegate
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleAdapter
import vn.lordarel.cashiers.ui.menuv2.adapter.delegates.MenuOverallDelegate

class MenuOverallAdapter @Inject constructor(activity: Activity) : BaseRecycleAdapter() {
    private val activity: Activity = activity
    @Inject
    lateinit var preferencesHelper: PreferencesHelper
    /**
     * Returns this so the call can be chained after construction. Each call registers both
     * delegates again.
     */
    fun listener(
        normalClick: (position: Int, product: Product) -> Unit,
        longClick: (position: Int, product: Product) -> Unit
    ): MenuOverallAdapter {
        delegateManager.apply {
            addDelegate(LoadMoreAdapterDelegate(activity))
            addDelegate(MenuOverallDelegate(activity, normalClick, longClick,preferencesHelper))
        }
        return this
    }
}
