package vn.lordarel.cashiers.ui.edit.inventoryEdit.adapter

import android.app.Activity
import javax.inject.Inject
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.ui.custom.progress.delegate.LoadMoreAdapterDelegate
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleAdapter
import vn.lordarel.cashiers.ui.edit.inventoryEdit.adapter.delegate.ProductChooseDelegate

/** The products of a category page that a count can take; a tap on one goes to the listener. */
class ProductChooseAdapter @Inject constructor(private val activity: Activity, private val preferencesHelper: PreferencesHelper) : BaseRecycleAdapter() {

    /** Registers the load-more and product delegates; call once per adapter. */
    fun setListener(listener: (product: Product) -> Unit): ProductChooseAdapter {
        delegateManager.addDelegate(LoadMoreAdapterDelegate(activity))
        delegateManager.addDelegate(ProductChooseDelegate(activity, listener, preferencesHelper))
        return this
    }
}
