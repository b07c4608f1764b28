/*
 * Presenter for the inventory activity that clears its disposables whenever the view detaches.
 */
package vn.lordarel.cashiers.ui.inventoryv2

import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject

class InventoryPresenter @Inject constructor():InventoryContract.Presenter() {
    private val mDisposables:CompositeDisposable by lazy { CompositeDisposable() }

    override fun detachView() {
        super.detachView()
        mDisposables.clear()
    }
}
