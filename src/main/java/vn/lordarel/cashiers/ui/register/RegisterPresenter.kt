/*
 * Register screen presenter with no logic of its own; it only holds a lazily created disposable
 * container and clears it when the view detaches.
 */
package vn.lordarel.cashiers.ui.register

import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.injection.ConfigPersistent

@ConfigPersistent
class RegisterPresenter @Inject constructor(
        private val mDataManager: DataManager)
    : RegisterContract.Presenter() {

    private val mDisposables: CompositeDisposable by lazy {
        CompositeDisposable()
    }

    /**
     * Nothing is added to the container, so the clear call here is the first use and creates it.
     */
    override fun detachView() {
        super.detachView()
        mDisposables.clear()
    }
}
