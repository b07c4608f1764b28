/*
 * Presenter for the category screen. Its only state is a lazily built CompositeDisposable, which
 * is cleared on detach so it can be reused after reattaching.
 */
package vn.lordarel.cashiers.ui.groupproduct

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

class CategoryPresenter @Inject constructor() : CategoryContract.Presenter() {

    private val mDisposable : CompositeDisposable by lazy { CompositeDisposable() }

    override fun detachView() {
        super.detachView()
        mDisposable.clear()
    }

}
