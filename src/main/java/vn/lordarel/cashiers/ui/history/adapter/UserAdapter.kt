package vn.lordarel.cashiers.ui.history.adapter

import android.app.Activity
import vn.lordarel.cashiers.data.model.UserVendorSession
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleAdapter
import vn.lordarel.cashiers.ui.history.adapter.delegates.UserDelegate

/**
 * The shop's users to pick from in the filter dialog; the picked one goes to the action.
 */
class UserAdapter(private val activity: Activity) : BaseRecycleAdapter() {

    fun setAdapter(action: (UserVendorSession) -> Unit): UserAdapter {
        delegateManager.addDelegate(UserDelegate(activity, action))
        return this
    }
}
