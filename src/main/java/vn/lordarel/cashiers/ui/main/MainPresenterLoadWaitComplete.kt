/*
 * Completion handler for loading pending confirmations that refreshes rooms when entries existed
 * and always runs data manager cleanup afterwards.
 */
package vn.lordarel.cashiers.ui.main

import kotlin.jvm.internal.Ref

import timber.log.Timber

internal class MainPresenterLoadWaitComplete(private val isExistWaite: Ref.BooleanRef, private val presenter: MainPresenter, private val listRoomName: Ref.ObjectRef<List<String>>) : Function0<Unit> {

    override fun invoke() {
        Timber.e("loadWaitForConfirmationAll onComplete")
        if (isExistWaite.element) {
            presenter.view.reloadDataRoomAfterPrint()
            // The toast text is the list's toString, for example [A, B], and an empty list shows
            // nothing.
            if (!listRoomName.element.isEmpty()) {
                presenter.view.showToastNotification(listRoomName.element.toString())
            }
        }
        presenter.mDataManager.deleteWaitForConfirmOffline()
        presenter.mDataManager.getMapServerEvent(false)
    }
}
