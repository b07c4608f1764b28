package vn.lordarel.cashiers.ui.html.adapter

import android.app.Activity
import javax.inject.Inject
import vn.lordarel.cashiers.data.model.PrintCode
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleAdapter
import vn.lordarel.cashiers.ui.html.adapter.delegate.PrintCodeFilterAdapterDelegate

/**
 * Adapter for the codes matching what is typed after a '{' in the template editor; a click on one runs the listener's action.
 */
class PrintCodeFilterAdapter @Inject constructor(private val activity: Activity) : BaseRecycleAdapter() {
    fun listener(action: (PrintCode) -> Unit): PrintCodeFilterAdapter {
        delegateManager.addDelegate(PrintCodeFilterAdapterDelegate(activity, action))
        return this
    }
}
