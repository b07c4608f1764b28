/*
 * Runs after a session refresh: it starts the data manager's pull and push, then either shows
 * network status 2 or pings.
 */
package vn.lordarel.cashiers.ui.main

import kotlin.Unit
import vn.lordarel.cashiers.ui.basic.BaseActivity

internal class PingSessionRefreshAction(
    private val presenter: MainPresenter,
    private val value: Any?,
    private val activity: BaseActivity
) :
    Function0<Unit> {
    override operator fun invoke() {
        presenter.mDataManager.checkPullAndPush()
        // Null or non-Boolean values do not count as false, so they lead to a ping.
        if (value is Boolean && value == false) {
            activity.showNetworkStatus(2)
        } else {
            presenter.ping(activity)
        }
    }
}
