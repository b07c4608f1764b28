/*
 * Wires the row callbacks into a CustomerOderAdapterDelegate registered on the base adapter's
 * delegate manager, using the Activity passed in by injection.
 */
package vn.lordarel.cashiers.ui.servedV2.adapter

import android.app.Activity
import javax.inject.Inject
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleAdapter
import vn.lordarel.cashiers.ui.servedV2.adapter.delegate.CustomerOderAdapterDelegate

/**
 * The lines the waiter is still composing (not yet sent to the cashier).
 */
class ServedCustomerOrderAdapter @Inject constructor(private val mActivity: Activity) : BaseRecycleAdapter() {

    fun setListener(deleteListener: (Int, Product) -> Unit,
                    extraListener: (Int, Product) -> Unit,
                    extraDetailListener: (Int, Product) -> Unit,
                    quantityListener: (Int, Product) -> Unit,
                    unitsListener: (Int, Product) -> Unit): ServedCustomerOrderAdapter {
        // The five listeners are passed by position, so their order must match the delegate's
        // constructor. Each call registers one more delegate and returns this for chaining.
        delegateManager.addDelegate(CustomerOderAdapterDelegate(mActivity, deleteListener, extraListener,
                extraDetailListener, quantityListener, unitsListener))
        return this
    }
}
