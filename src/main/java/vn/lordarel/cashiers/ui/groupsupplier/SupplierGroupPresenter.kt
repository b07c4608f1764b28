/*
 * Adds nothing to the base presenter except clearing its lazily created disposables on detach;
 * clear, unlike dispose, leaves the container usable if a view attaches again.
 */
package vn.lordarel.cashiers.ui.groupsupplier

import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import vn.lordarel.cashiers.injection.ConfigPersistent

@ConfigPersistent
class SupplierGroupPresenter @Inject constructor() : SupplierGroupContract.Presenter() {
    private val mDisposables: CompositeDisposable by lazy {
        CompositeDisposable()
    }

    override fun detachView() {
        super.detachView()
        mDisposables.clear()
    }
}
