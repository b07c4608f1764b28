/*
 * Lists toppings through the row delegate that setListener registers.
 */
package vn.lordarel.cashiers.ui.extra.adapter

import android.app.Activity
import javax.inject.Inject
import vn.lordarel.cashiers.data.model.Extra
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleAdapter
import vn.lordarel.cashiers.ui.extra.adapter.delegates.ExtraAdapterDelegate

/**
 * The toppings of the chosen group, each with its quantity stepper.
 */
class ExtraAdapter @Inject constructor(private val mActivity: Activity) : BaseRecycleAdapter() {

    /**
     * Wraps both callbacks and the injected activity into one ExtraAdapterDelegate on the
     * inherited delegateManager. It returns this, so the call chains right after construction.
     */
    fun setListener(itemClick: (extra: Extra) -> Unit, changeData: () -> Unit): ExtraAdapter {
        delegateManager.addDelegate(ExtraAdapterDelegate(mActivity, itemClick, changeData))
        return this
    }
}
