/*
 * Builds a list adapter for Bank items by registering one BankDelegate that passes taps to the
 * given callback, returning itself so calls can be chained.
 */
package vn.lordarel.cashiers.ui.setting.adapter

import android.app.Activity
import javax.inject.Inject
import vn.lordarel.cashiers.data.model.Bank
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleAdapter
import vn.lordarel.cashiers.ui.setting.adapter.delegate.BankDelegate

class BankAdapter @Inject constructor(private val activity: Activity) : BaseRecycleAdapter() {
    fun setAdapter(onSelect: (Bank) -> Unit): BankAdapter {
        delegateManager.addDelegate(BankDelegate(activity, onSelect))
        return this
    }
}
