/*
 * Backs the invoice list with BaseRecycleAdapter's delegate manager. The constructor keeps the
 * activity, and listener adds a load-more delegate and an invoice-row delegate built from the
 * screen flags, preferences, accounts and click callback.
 */
package vn.lordarel.cashiers.ui.invoice.adapter

import android.app.Activity
import javax.inject.Inject
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.Account
import vn.lordarel.cashiers.data.model.Result
import vn.lordarel.cashiers.ui.custom.progress.delegate.LoadMoreAdapterDelegate
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleAdapter
import vn.lordarel.cashiers.ui.invoice.adapter.delegates.InvoiceAdapterDelegates

/**
 * The invoice list: invoice rows and the load-more row.
 */
class InvoiceAdapter @Inject constructor(private val activity: Activity) : BaseRecycleAdapter() {

    /** Call once per adapter: each call adds its delegates again. */
    fun listener(
        isScreenShop: Boolean,
        isWh960: Boolean,
        preferencesHelper: PreferencesHelper,
        accounts: List<Account>,
        itemClick: (Result, position: Int) -> Unit
    ): InvoiceAdapter {
        // Load-more is added before the invoice delegate. Both receive the constructor's activity,
        // and the flags and callback are fixed at this call.
        delegateManager.addDelegate(LoadMoreAdapterDelegate(activity))
        delegateManager.addDelegate(InvoiceAdapterDelegates(activity, isScreenShop, isWh960, preferencesHelper, accounts, itemClick))
        return this
    }
}
