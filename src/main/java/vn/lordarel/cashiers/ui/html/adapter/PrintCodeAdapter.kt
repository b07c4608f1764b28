package vn.lordarel.cashiers.ui.html.adapter

import android.app.Activity
import javax.inject.Inject
import vn.lordarel.cashiers.data.model.PrintCode
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleAdapter
import vn.lordarel.cashiers.ui.html.adapter.delegate.PrintCodeAdapterDelegate

/**
 * Adapter for the print code list (the codes a template may hold, e.g. {Ten_Cua_Hang}); a click on a code runs the listener's action.
 */
class PrintCodeAdapter @Inject constructor(private val activity: Activity) : BaseRecycleAdapter() {
    fun listener(action: (PrintCode) -> Unit): PrintCodeAdapter {
        delegateManager.addDelegate(PrintCodeAdapterDelegate(activity, action))
        return this
    }
}
