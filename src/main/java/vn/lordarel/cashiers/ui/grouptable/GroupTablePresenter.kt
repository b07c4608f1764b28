/*
 * Presenter for the room-group activity; it owns a lazily created CompositeDisposable, which
 * detachView clears after the base detach.
 */
package vn.lordarel.cashiers.ui.grouptable

import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class GroupTablePresenter @Inject constructor(
) : GroupTableContract.Presenter() {

    private val mDisposables by lazy { CompositeDisposable() }


    override fun detachView() {
        super.detachView()
        mDisposables.clear()
    }

}
