/*
 * Completion handler for the offline table change that logs and may trigger a room data reload.
 */
package vn.lordarel.cashiers.ui.main

import kotlin.jvm.internal.Ref

import timber.log.Timber

internal class MainPresenterChangeTableOfflineComplete(private val isChange: Ref.BooleanRef, private val presenter: MainPresenter) : Function0<Unit> {
    override fun invoke() {
        Timber.e("changeTableOffline onComplete")
        // Reads the shared boolean box at completion time, so it holds whatever was stored in it
        // by then.
        if (isChange.element) {
            presenter.view.reloadDataRoomAfterPrint()
        }
    }
}
