package vn.lordarel.cashiers.ui.edit.extra.adapter

import android.app.Activity
import javax.inject.Inject
import vn.lordarel.cashiers.data.model.Extra
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleAdapter
import vn.lordarel.cashiers.ui.edit.extra.adapter.delegates.ExtraEditOverallDelegate

/** The toppings of one group on the topping editor's page. */
class ExtraEditOverallAdapter @Inject constructor(private val activity: Activity) : BaseRecycleAdapter() {
    /** Registers the row delegate; call once per adapter. */
    fun setListener(normalClick: (position: Int, item: Extra) -> Unit, longClick: (position: Int, item: Extra) -> Unit): ExtraEditOverallAdapter {
        delegateManager.addDelegate(ExtraEditOverallDelegate(activity, normalClick, longClick))
        return this
    }
}
