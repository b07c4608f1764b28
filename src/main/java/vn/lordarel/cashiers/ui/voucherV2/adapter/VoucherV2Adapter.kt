package vn.lordarel.cashiers.ui.voucherV2.adapter

import android.app.Activity
import javax.inject.Inject
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.VoucherResult
import vn.lordarel.cashiers.ui.custom.progress.delegate.LoadMoreAdapterDelegate
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleAdapter
import vn.lordarel.cashiers.ui.voucherV2.adapter.delegates.VoucherV2AdapterDelegates

/** The vouchers and the load-more row; a tap on a voucher goes to the listener. */
class VoucherV2Adapter @Inject constructor(private val activity: Activity) : BaseRecycleAdapter() {

    /** Registers the delegates, so call it once per adapter. */
    fun listener(preferencesHelper: PreferencesHelper, itemClick: (VoucherResult) -> Unit): VoucherV2Adapter {
        delegateManager.addDelegate(LoadMoreAdapterDelegate(activity))
        delegateManager.addDelegate(VoucherV2AdapterDelegates(activity, preferencesHelper, itemClick))
        return this
    }
}
