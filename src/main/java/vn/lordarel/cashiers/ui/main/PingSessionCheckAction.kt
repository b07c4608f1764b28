/*
 * Runs after a session ping check: it either shows network status 2 or pings again, then runs the
 * confirmation and QR payment checks.
 */
package vn.lordarel.cashiers.ui.main

import kotlin.Unit
import vn.lordarel.cashiers.ui.basic.BaseActivity

internal class PingSessionCheckAction(
    private val value: Any?,
    private val activity: BaseActivity,
    private val presenter: MainPresenter
) :
    Function0<Unit> {
    override operator fun invoke() {
        // Only a Boolean false shows the status; null or any other value leads to a ping.
        if (value is Boolean && value == false) {
            activity.showNetworkStatus(2)
        } else {
            presenter.ping(activity)
        }

        // Confirmation checks and offline table changes run only with automatic cook printing on,
        // while the QR check always runs.
        if (presenter.preferencesHelper.autoPrintCook) {
            presenter.checkWaitForConfirmation(activity)
            presenter.changeTableOffline(null)

        }
        presenter.checkQRCodePayment()
    }
}
