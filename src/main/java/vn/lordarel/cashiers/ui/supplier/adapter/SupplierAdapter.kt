/*
 * Builds the supplier list adapter by registering a load-more delegate and a supplier row delegate
 * on the inherited delegate manager. Rows holding a SupplierResult get a supplier view and the
 * given click callback.
 */
package vn.lordarel.cashiers.ui.supplier.adapter

import android.app.Activity
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.SupplierResult
import vn.lordarel.cashiers.ui.custom.progress.delegate.LoadMoreAdapterDelegate
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleAdapter
import vn.lordarel.cashiers.ui.supplier.adapter.delegates.SupplierDelegate
import javax.inject.Inject

class SupplierAdapter @Inject constructor(private val activity: Activity) : BaseRecycleAdapter() {
    @Inject
    lateinit var preferencesHelper: PreferencesHelper

    /**
     * Must run only after field injection, because preferencesHelper is lateinit and is read here.
     * Returns the adapter so calls can be chained.
     */
    fun setListener(normalClick: (position: Int, search: SupplierResult) -> Unit): SupplierAdapter {
        this.delegateManager.apply {
            this.addDelegate(LoadMoreAdapterDelegate(activity))
            this.addDelegate(SupplierDelegate(activity, preferencesHelper, normalClick))
        }
        return this
    }
}
