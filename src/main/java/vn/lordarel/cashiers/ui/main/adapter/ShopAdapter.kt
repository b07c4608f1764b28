package vn.lordarel.cashiers.ui.main.adapter

import android.app.Activity
import javax.inject.Inject
import vn.lordarel.cashiers.data.model.ServerEvents
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleAdapter
import vn.lordarel.cashiers.ui.main.adapter.delegates.ShopAdapterDelegate

/**
 * The counter's open orders: a tap opens the order, a long press asks to delete it.
 */
class ShopAdapter @Inject constructor(private val activity: Activity) : BaseRecycleAdapter() {

    fun setListener(listener: (ServerEvents) -> Unit, longClick: (ServerEvents) -> Unit): ShopAdapter {
        delegateManager.addDelegate(ShopAdapterDelegate(activity, ShopAdapterListener(listener), ShopAdapterLongClickListener(longClick)))
        return this
    }
}
