package vn.lordarel.cashiers.ui.menuv2.adapter

import android.app.Activity
import javax.inject.Inject
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleAdapter
import vn.lordarel.cashiers.ui.menuv2.adapter.delegates.ComponentDelegate

/** The parts of a combo (ComponentsDetail rows) on the product form. */
class ComponentAdapter @Inject constructor(private val activity: Activity) : BaseRecycleAdapter() {
    /** Registers the row delegate; call once per adapter. */
    fun setAdapter(): ComponentAdapter {
        delegateManager.addDelegate(ComponentDelegate(activity))
        return this
    }
}
