/*
 * Handles a failed branch load by restoring the cached branch name when relevant and then showing
 * the connectivity message.
 */
package vn.lordarel.cashiers.ui.main

import timber.log.Timber

internal class MainPresenterGetBranchError(private val branchId: Int, private val presenter: MainPresenter) : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        Timber.e("getBranch onError ${it.printStackTrace()}")
        if (branchId == presenter.preferencesHelper.currentBranchId) {
            presenter.view.updateBranch(presenter.preferencesHelper.currentBranchName)
        }
        // This message is shown for any branch id, current or not.
        presenter.view.showMessageCheckInternet()
    }
}
