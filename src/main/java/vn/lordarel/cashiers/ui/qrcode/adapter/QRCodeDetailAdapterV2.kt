package vn.lordarel.cashiers.ui.qrcode.adapter

import android.app.Activity
import javax.inject.Inject
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleAdapter
import vn.lordarel.cashiers.ui.qrcode.adapter.delegates.QRCodeDetailBottomDelegate
import vn.lordarel.cashiers.ui.qrcode.adapter.delegates.QRCodeDetailV2Delegates

/**
 * A QR payment's lines followed by its totals row.
 */
class QRCodeDetailAdapterV2 @Inject constructor(
    private val activity: Activity,
    private val preferencesHelper: PreferencesHelper
) : BaseRecycleAdapter() {

    /** Call once per adapter: each call adds its delegates again. */
    fun setAdapter(): QRCodeDetailAdapterV2 {
        delegateManager.addDelegate(QRCodeDetailV2Delegates(activity))
        delegateManager.addDelegate(QRCodeDetailBottomDelegate(activity, preferencesHelper))
        return this
    }
}
