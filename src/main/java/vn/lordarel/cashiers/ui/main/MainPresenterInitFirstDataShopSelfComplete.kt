/*
 * Completion handler that logs and then navigates the view through goSelf once the stream
 * completes.
 */
package vn.lordarel.cashiers.ui.main

import timber.log.Timber

internal class MainPresenterInitFirstDataShopSelfComplete(private val presenter: MainPresenter) : Function0<Unit> {
    override fun invoke() {
        Timber.e("addServerEvent onComplete")
        presenter.view.goSelf()
    }
}
