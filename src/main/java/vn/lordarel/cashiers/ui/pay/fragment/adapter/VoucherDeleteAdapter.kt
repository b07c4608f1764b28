package vn.lordarel.cashiers.ui.pay.fragment.adapter

import android.app.Activity
import javax.inject.Inject
import vn.lordarel.cashiers.data.model.Voucher
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleAdapter
import vn.lordarel.cashiers.ui.pay.fragment.adapter.delegates.VoucherDeleteAdapterDelegate

class VoucherDeleteAdapter @Inject constructor(val activity: Activity) : BaseRecycleAdapter() {
    /**
     * Returns this so it can be set on the list in the same expression; realPrice is the base the
     * vouchers are shown against.
     */
    fun setListener(realPrice: Double, listener: (Voucher) -> Unit): VoucherDeleteAdapter {
        delegateManager.addDelegate(VoucherDeleteAdapterDelegate(activity, realPrice, listener))
        return this
    }
}
