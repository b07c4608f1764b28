/*
 * Presenter for the return-goods screen whose only own behaviour is on detach: it clears its
 * CompositeDisposable after the base detach.
 */
package vn.lordarel.cashiers.ui.returnproduct

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

import vn.lordarel.cashiers.injection.ConfigPersistent

@ConfigPersistent
class ReturnProductPresenter @Inject constructor() : ReturnProductContract.Presenter() {

    private val mDisposable by lazy { CompositeDisposable() }

    override fun detachView() {
        super.detachView()
        // clear() disposes whatever the container holds but leaves it usable for a later attach.
        mDisposable.clear()
    }
}
