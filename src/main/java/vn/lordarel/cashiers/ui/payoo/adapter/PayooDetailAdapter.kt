package vn.lordarel.cashiers.ui.payoo.adapter

import android.app.Activity
import javax.inject.Inject
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleAdapter
import vn.lordarel.cashiers.ui.payoo.adapter.delegates.PayooBottomDelegate
import vn.lordarel.cashiers.ui.payoo.adapter.delegates.PayooDetailDelegate

/**
 * A Payoo payment's lines followed by its totals row.
 */
class PayooDetailAdapter @Inject constructor(
    private val activity: Activity,
    private val preferencesHelper: PreferencesHelper
) : BaseRecycleAdapter() {

    /** Call once per adapter: each call adds its delegates again. */
    fun setAdapter(): PayooDetailAdapter {
        delegateManager.addDelegate(PayooDetailDelegate(activity))
        delegateManager.addDelegate(PayooBottomDelegate(activity, preferencesHelper))
        return this
    }
}
