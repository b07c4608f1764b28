package vn.lordarel.cashiers.ui.employee.adapter

import android.app.Activity
import javax.inject.Inject
import vn.lordarel.cashiers.data.model.AuthorityItem
import vn.lordarel.cashiers.ui.custom.recycle.BaseRecycleAdapter
import vn.lordarel.cashiers.ui.employee.adapter.delegates.AuthoriryAdapterDelegates

/**
 * The permission groups of an employee, one row per group with a checkbox per permission;
 * checkAuthority is told of a change.
 */
class AuthorityAdapter @Inject constructor(private val activity: Activity) : BaseRecycleAdapter() {
    fun listener(checkAuthority: (position: Int, isAdd: Boolean, authority: AuthorityItem) -> Unit): AuthorityAdapter {
        delegateManager.addDelegate(AuthoriryAdapterDelegates(activity, checkAuthority))
        return this
    }
}
