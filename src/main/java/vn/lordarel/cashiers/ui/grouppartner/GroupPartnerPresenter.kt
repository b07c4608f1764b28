/*
 * Presenter with no logic of its own. detachView runs the base detach first, then clears the
 * CompositeDisposable, disposing anything added to it.
 */
package vn.lordarel.cashiers.ui.grouppartner

import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class GroupPartnerPresenter @Inject constructor() : GroupPartnerContract.Presenter() {

    private val mDisposables by lazy { CompositeDisposable() }

    override fun detachView() {
        super.detachView()
        mDisposables.clear()
    }
}
