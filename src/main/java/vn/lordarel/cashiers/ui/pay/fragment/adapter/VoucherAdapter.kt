/*
 * Adapter for voucher rows. setListener registers a VoucherAdapterDelegate with the percent-choice
 * and currency flags and a callback that receives the voucher and whether it was deleted, then
 * returns the adapter for chaining.
 */
package vn.lordarel.cashiers.ui.pay.fragment.adapter

import android.app.Activity
import javax.inject.Inject
import vn.lordarel.cashiers.data.model.Voucher
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleAdapter
import vn.lordarel.cashiers.ui.pay.fragment.adapter.delegates.VoucherAdapterDelegate

class VoucherAdapter @Inject constructor(val activity: Activity) : BaseRecycleAdapter() {
    fun setListener(isVoucherPercentChosen: Boolean, isVnd: Boolean, listener: (voucher: Voucher, isDelete: Boolean) -> Unit): VoucherAdapter {
        delegateManager.addDelegate(VoucherAdapterDelegate(activity, isVoucherPercentChosen, isVnd, listener))
        return this
    }
}
