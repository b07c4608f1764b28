/*
 * Completion callback for saving positions: it reports success to the caller first, then reloads
 * initial data through the presenter's data manager, then logs.
 */
package vn.lordarel.cashiers.ui.cashiersetting

import timber.log.Timber

class CashierSettingPresenterSaveListPositionOnComplete(private val actionDone: (result: Boolean ) -> Unit ,private val presenter: CashierSettingPresenter) : () -> Unit {
    override fun invoke() {
        actionDone.invoke(true)
        presenter.mDataManager.getInitData()
        Timber.e("saveListPosition onComplete")
    }
}
