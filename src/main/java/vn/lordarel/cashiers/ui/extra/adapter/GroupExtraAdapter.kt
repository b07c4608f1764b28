package vn.lordarel.cashiers.ui.extra.adapter

import android.app.Activity
import javax.inject.Inject
import vn.lordarel.cashiers.data.model.GroupObject
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleAdapter
import vn.lordarel.cashiers.ui.extra.adapter.delegates.GroupExtraDelegate

/**
 * The topping groups; a tap picks the group whose toppings are listed.
 */
class GroupExtraAdapter @Inject constructor(private val mActivity: Activity) : BaseRecycleAdapter() {

    fun setListener(itemClick: (item: GroupObject) -> Unit): GroupExtraAdapter {
        delegateManager.addDelegate(GroupExtraDelegate(mActivity, itemClick))
        return this
    }
}
