/*
 * Presenter for the employee screen, holding a lazily created disposable container.
 */
package vn.lordarel.cashiers.ui.employee

import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class EmployeePresenter @Inject constructor() : EmployeeContract.Presenter() {

    private val mDisposables: CompositeDisposable by lazy { CompositeDisposable() }

    override fun detachView() {
        super.detachView()
        // clear(), unlike dispose(), leaves the container usable if the view attaches again.
        mDisposables.clear()
    }


}
