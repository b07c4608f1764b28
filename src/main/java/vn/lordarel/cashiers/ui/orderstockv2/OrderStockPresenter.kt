/*
 * Injected presenter that owns a lazily created CompositeDisposable and empties it whenever the
 * view detaches.
 */
package vn.lordarel.cashiers.ui.orderstockv2

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

class OrderStockPresenter @Inject constructor() : OrderStockContract.Presenter() {
    private val mDisposables: CompositeDisposable by lazy { CompositeDisposable() }

    override fun detachView() {
        super.detachView()
        // clear disposes every held subscription but leaves the container usable after a later
        // attach.
        mDisposables.clear()
    }
}
