/*
 * Adapter for a list of PaymentData rows plus a load-more row. listener() has to be called after
 * injection fills mPreferencesHelper, because reading an unset lateinit throws and the payment
 * delegate takes the helper when it is built.
 */
package vn.lordarel.cashiers.ui.main.adapter

import android.app.Activity
import javax.inject.Inject
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.PaymentData
import vn.lordarel.cashiers.ui.custom.progress.delegate.LoadMoreAdapterDelegate
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleAdapter
import vn.lordarel.cashiers.ui.main.adapter.delegates.CloudAdapterDelegate

class CloudAdapter @Inject constructor(private val activity: Activity) : BaseRecycleAdapter() {
    @Inject
    lateinit var mPreferencesHelper: PreferencesHelper

    /**
     * Returns this so the setup can be chained onto construction.
     */
    fun listener(listener: (PaymentData) -> Unit): CloudAdapter {
        delegateManager.addDelegate(LoadMoreAdapterDelegate(activity))
        delegateManager.addDelegate(CloudAdapterDelegate(activity,mPreferencesHelper, listener))
        return this
    }
}
