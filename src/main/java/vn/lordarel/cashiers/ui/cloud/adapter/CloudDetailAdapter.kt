/*
 * Sets up the detail list adapter. Its items mix Product rows with a PaymentData row, and each
 * type is drawn by its own delegate.
 */
package vn.lordarel.cashiers.ui.cloud.adapter

import android.app.Activity
import javax.inject.Inject
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.ui.cloud.adapter.delegates.CloudDetailAdapterDelegate
import vn.lordarel.cashiers.ui.cloud.adapter.delegates.CloudDetailBottomDelegate
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleAdapter

class CloudDetailAdapter @Inject constructor(
    private val activity: Activity
) : BaseRecycleAdapter() {

    @Inject
    lateinit var preferencesHelper: PreferencesHelper

    /**
     * Call this only after preferencesHelper is injected, because the bottom delegate receives it
     * here. It returns this so the call can be chained.
     */
    fun setAdapter(): CloudDetailAdapter {
        delegateManager.addDelegate(CloudDetailAdapterDelegate(activity))
        delegateManager.addDelegate(CloudDetailBottomDelegate(activity, preferencesHelper))
        return this
    }
}
