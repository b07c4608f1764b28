package vn.lordarel.cashiers.ui.selforder.adapter

import android.app.Activity
import vn.lordarel.cashiers.data.model.Product
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleAdapter
import vn.lordarel.cashiers.ui.selforder.adapter.delegates.MenuTodayAdapterDelegate

/**
 * The products of today's menu, one row each with a delete button.
 */
class MenuTodayAdapter(private val mActivity: Activity) : BaseRecycleAdapter() {

    fun setListener(deleteItem: (Int, Product) -> Unit): MenuTodayAdapter {
        delegateManager.addDelegate(MenuTodayAdapterDelegate(mActivity, deleteItem))
        return this
    }
}
