/*
 * Presenter held in the ConfigPersistent scope that only passes attach and detach on to
 * BasePresenter while keeping data-layer dependencies and a disposable container.
 */
package vn.lordarel.cashiers.ui.orderwaite

import android.content.Context
import io.reactivex.disposables.CompositeDisposable
import javax.inject.Inject
import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.local.DatabaseHelper
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.injection.ConfigPersistent

@ConfigPersistent
class OrderWaitePresenter @Inject constructor(
    val dataManager: DataManager,
    val databaseHelper: DatabaseHelper,
    @ApplicationContext val context: Context
) :  OrderWaiteContract.Presenter() {

    /**
     * The container is created on its first access, which may be the clear call in detachView.
     */
    private val mDisposables: CompositeDisposable by lazy { CompositeDisposable() }

    override fun attachView(view: OrderWaiteContract.View) {
        super.attachView(view)
    }

    override fun detachView() {
        super.detachView()
        // Clearing disposes the current subscriptions, but the container stays usable after a
        // later attach.
        mDisposables?.clear()
    }

}
