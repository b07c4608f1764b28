/*
 * Adapter for card number rows that passes the chosen card number string to the caller's listener
 * through a CardNumberAdapterDelegate.
 */
package vn.lordarel.cashiers.ui.pay.fragment.adapter

import android.app.Activity
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleAdapter
import vn.lordarel.cashiers.ui.pay.fragment.adapter.delegates.CardNumberAdapterDelegate

class CardNumberAdapter(private val activity: Activity) : BaseRecycleAdapter() {
    fun setListener(listener: (cardNUm: String) -> Unit): CardNumberAdapter {
        delegateManager.addDelegate(CardNumberAdapterDelegate(activity, listener))
        return this
    }
}
