package vn.lordarel.cashiers.ui.voucher.adapter

import android.app.Activity
import javax.inject.Inject
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.VoucherResult
import vn.lordarel.cashiers.ui.custom.progress.delegate.LoadMoreAdapterDelegate
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleAdapter
import vn.lordarel.cashiers.ui.voucher.adapter.delegates.VoucherSettingAdapterDelegates

/** The vouchers and the load-more row; a tap on a voucher goes to the listener. */
class VoucherSettingAdapter @Inject constructor(private val activity: Activity, private val preferencesHelper: PreferencesHelper) : BaseRecycleAdapter() {

    /** Registers the delegates, so call it once per adapter. */
    fun listener(itemClick: (VoucherResult) -> Unit): VoucherSettingAdapter {
        delegateManager.addDelegate(LoadMoreAdapterDelegate(activity))
        delegateManager.addDelegate(VoucherSettingAdapterDelegates(activity, preferencesHelper, itemClick))
        return this
    }
}
