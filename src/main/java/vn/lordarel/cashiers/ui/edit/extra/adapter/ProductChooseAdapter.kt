package vn.lordarel.cashiers.ui.edit.extra.adapter

import android.app.Activity
import javax.inject.Inject
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleAdapter
import vn.lordarel.cashiers.ui.edit.extra.adapter.delegates.ProductChooseDelegate

/** The products offered when a topping is added; the delegate calls whatever listener was set last. */
class ProductChooseAdapter @Inject constructor(private val activity: Activity) : BaseRecycleAdapter() {

    private var listener: (position: Int, item: Product) -> Unit = { _, _ -> }
    private var registered = false

    /** Sets the listener of this opening of the dialog (the delegate is registered once). */
    fun setListener(normalClick: (position: Int, item: Product) -> Unit): ProductChooseAdapter {
        listener = normalClick
        if (!registered)
            delegateManager.addDelegate(ProductChooseDelegate(activity) { position, item -> listener(position, item) })
        registered = true
        return this
    }
}
