/*
 * Builds the RecyclerView adapter for invoice detail screens by adding three delegates to the
 * inherited delegateManager in setAdapter, which returns the same adapter so calls can be chained.
 * preferencesHelper is filled by field injection and is passed to the bottom delegate, so
 * setAdapter must run only after injection, or reading the lateinit field throws.
 */
package vn.lordarel.cashiers.ui.invoice.adapter

import android.app.Activity
import javax.inject.Inject
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.ui.custom.progress.delegate.LoadMoreAdapterDelegate
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleAdapter
import vn.lordarel.cashiers.ui.invoice.adapter.delegates.InvoiceAdapterDetailDelegateV2
import vn.lordarel.cashiers.ui.invoice.adapter.delegates.InvoiceDetailBottomDelegate

class InvoiceDetailAdapterV2 @Inject constructor(private val activity: Activity) : BaseRecycleAdapter() {
    @Inject
    lateinit var preferencesHelper: PreferencesHelper
    fun setAdapter(): InvoiceDetailAdapterV2 {
        delegateManager.addDelegate(InvoiceAdapterDetailDelegateV2(activity))
        delegateManager.addDelegate(InvoiceDetailBottomDelegate(activity,preferencesHelper))
        delegateManager.addDelegate(LoadMoreAdapterDelegate(activity))
        return this
    }
}
