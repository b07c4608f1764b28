/*
 * Next handler for the wait-for-confirmation check that loads all pending confirmations through
 * the activity's cashiersService when the emitted count is positive.
 */
package vn.lordarel.cashiers.ui.main

import timber.log.Timber

import vn.lordarel.cashiers.ui.basic.BaseActivity

internal class MainPresenterCheckWaitNext(private val activity: BaseActivity, private val presenter: MainPresenter) : Function1<Int, Unit> {
    override fun invoke(it: Int) {
        Timber.e("checkWaitForConfirmation onNext ")
        // A count of 0 or below only logs and skips the load.
        if (it > 0) {
            val cashiersService = activity.cashiersService
            presenter.loadWaitForConfirmationAll(cashiersService)
        }
    }
}
