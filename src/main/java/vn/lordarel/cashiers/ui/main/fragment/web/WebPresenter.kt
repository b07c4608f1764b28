/*
 * Presenter for the web screen. It holds a DataManager and a lazily created disposable container,
 * which it clears each time the view detaches.
 */
package vn.lordarel.cashiers.ui.main.fragment.web

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.injection.ConfigPersistent

@ConfigPersistent
class WebPresenter @Inject constructor(private val mDataManager: DataManager) : WebContract.Presenter() {
    private val mDisposables by lazy { CompositeDisposable() }

    override fun detachView() {
        super.detachView()
        mDisposables.clear()
    }
}
