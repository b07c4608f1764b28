/*
 * Builds the list adapter for QR code payments by adding delegates to the inherited
 * delegateManager. No delegate is added until setListener runs, so setListener must be called
 * before the adapter is bound. It registers the load-more delegate first, then the PayResult row
 * delegate with the two click callbacks, and returns the adapter for chaining.
 */
package vn.lordarel.cashiers.ui.qrcode.adapter

import android.app.Activity
import javax.inject.Inject
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.data.model.PayResult
import vn.lordarel.cashiers.ui.custom.progress.delegate.LoadMoreAdapterDelegate
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleAdapter
import vn.lordarel.cashiers.ui.qrcode.adapter.delegates.QRCodeAdapterDelegates

class QRCodeAdapter @Inject constructor(private val mActivity: Activity, private val mDataManager: DataManager) : BaseRecycleAdapter() {
    /**
     * Field-injected, so it must be set before setListener reads it; otherwise the lateinit access
     * throws.
     */
    @Inject
    lateinit var preferencesHelper: PreferencesHelper

    fun setListener(clickDetail: (Int, PayResult) -> Unit, normalClick: (Int, PayResult) -> Unit): QRCodeAdapter {
        delegateManager.addDelegate(LoadMoreAdapterDelegate(mActivity))
        delegateManager.addDelegate(QRCodeAdapterDelegates(mActivity, preferencesHelper, mDataManager, clickDetail, normalClick))
        return this
    }

}
