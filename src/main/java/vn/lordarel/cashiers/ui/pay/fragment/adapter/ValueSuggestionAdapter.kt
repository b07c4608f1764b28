package vn.lordarel.cashiers.ui.pay.fragment.adapter

import android.app.Activity
import javax.inject.Inject
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleAdapter
import vn.lordarel.cashiers.ui.pay.fragment.adapter.delegates.ValueSuggestionAdapterDelegate

class ValueSuggestionAdapter @Inject constructor(val activity: Activity) : BaseRecycleAdapter() {
    /**
     * Returns this so it can be set on the list in the same expression; the listener gets the
     * suggested value picked.
     */
    fun setListener(type: Int, listener: (Double) -> Unit): ValueSuggestionAdapter {
        delegateManager.addDelegate(ValueSuggestionAdapterDelegate(activity, type, listener))
        return this
    }
}
