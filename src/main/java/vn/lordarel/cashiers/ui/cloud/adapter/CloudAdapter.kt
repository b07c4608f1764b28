/*
 * Builds the list adapter for the cloud screen by registering three view delegates on the delegate
 * manager inherited from BaseRecycleAdapter: a load-more row, a PaymentData row and a group row.
 */
package vn.lordarel.cashiers.ui.cloud.adapter

import android.app.Activity
import javax.inject.Inject
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.PaymentData
import vn.lordarel.cashiers.ui.cloud.adapter.delegates.CloudAdapterDelegate
import vn.lordarel.cashiers.ui.custom.groupdelegates.GroupOrdersDelegate
import vn.lordarel.cashiers.ui.custom.progress.delegate.LoadMoreAdapterDelegate
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleAdapter

class CloudAdapter @Inject constructor(
    private val activity: Activity
) : BaseRecycleAdapter() {

    @Inject
    lateinit var mPreferencesHelper:PreferencesHelper

    /**
     * Call this only after injection has filled mPreferencesHelper, because the PaymentData
     * delegate is built with it here. It returns this so the call can be chained.
     */
    fun listener(listener: (position: Int, paymentData: PaymentData) -> Unit): CloudAdapter {
        delegateManager.addDelegate(LoadMoreAdapterDelegate(activity))
        delegateManager.addDelegate(CloudAdapterDelegate(activity, mPreferencesHelper, listener))
        delegateManager.addDelegate(GroupOrdersDelegate(activity))
        return this
    }
}
