/*
 * Configures the history list adapter: listener registers a load-more delegate and a history-row
 * delegate on the inherited delegate manager, and passes the row click callback through to the row
 * delegate.
 */
package vn.lordarel.cashiers.ui.history.adapter

import android.app.Activity
import javax.inject.Inject
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.HistoryResult
import vn.lordarel.cashiers.ui.custom.progress.delegate.LoadMoreAdapterDelegate
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleAdapter
import vn.lordarel.cashiers.ui.history.adapter.delegates.HistoryAdapterDelegates

class HistoryAdapter @Inject constructor(private val activity: Activity) : BaseRecycleAdapter() {

    @Inject
    lateinit var mPreferencesHelper: PreferencesHelper

    /**
     * Call this only after field injection, because reading the lateinit preferences helper
     * earlier throws; each call registers both delegates again.
     */
    fun listener(itemClick: (HistoryResult) -> Unit): HistoryAdapter {
        delegateManager.addDelegate(LoadMoreAdapterDelegate(activity))
        delegateManager.addDelegate(HistoryAdapterDelegates(activity, mPreferencesHelper, itemClick))
        return this
    }
}
