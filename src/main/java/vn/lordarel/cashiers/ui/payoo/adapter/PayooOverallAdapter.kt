package vn.lordarel.cashiers.ui.payoo.adapter

import android.app.Activity
import javax.inject.Inject
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.PayResult
import vn.lordarel.cashiers.ui.custom.progress.delegate.LoadMoreAdapterDelegate
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleAdapter
import vn.lordarel.cashiers.ui.payoo.adapter.delegates.PayooOverallDelegate

/**
 * The Payoo payments list: one row per pay result and the load-more row.
 */
class PayooOverallAdapter @Inject constructor(
    private val activity: Activity,
    private val dataManager: DataManager,
    private val preferencesHelper: PreferencesHelper
) : BaseRecycleAdapter() {

    /** Call once per adapter: each call adds its delegates again. */
    fun setAdapter(onClick: (position: Int, item: PayResult) -> Unit): PayooOverallAdapter {
        delegateManager.addDelegate(LoadMoreAdapterDelegate(activity))
        delegateManager.addDelegate(PayooOverallDelegate(activity, dataManager, preferencesHelper, onClick))
        return this
    }
}
