package vn.lordarel.cashiers.ui.servedV2.adapter

import android.app.Activity
import javax.inject.Inject
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleAdapter
import vn.lordarel.cashiers.ui.servedV2.adapter.delegate.MenuConfirmedAdapterDelegate

/**
 * The lines already sent for the table; a tap asks to cancel or return one.
 */
class ServedMenuConfirmedAdapter @Inject constructor(
        private val mActivity: Activity,
        private val dataManager: DataManager
) : BaseRecycleAdapter() {

    fun setListener(replyClick: (Int, Product) -> Unit): ServedMenuConfirmedAdapter {
        delegateManager.addDelegate(MenuConfirmedAdapterDelegate(mActivity, replyClick, false))
        return this
    }
}
