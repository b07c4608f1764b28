/*
 * Presenter for the retail screen, kept in the config-persistent scope and injected with the data
 * manager, preferences and application context. It holds a lazily created disposable container
 * that is cleared each time the view detaches.
 */
package vn.lordarel.cashiers.ui.retail

import android.content.Context

import io.reactivex.disposables.CompositeDisposable

import javax.inject.Inject

import vn.lordarel.cashiers.data.DataManager
import vn.lordarel.cashiers.data.local.PreferencesHelper
import vn.lordarel.cashiers.injection.ApplicationContext
import vn.lordarel.cashiers.injection.ConfigPersistent

@ConfigPersistent
class RetailPresenter @Inject constructor(private val mDataManager: DataManager, private val mPreferencesHelper: PreferencesHelper,
                                          @ApplicationContext private val context: Context) : RetailContract.Presenter() {
    private val mDisposables: CompositeDisposable by lazy { CompositeDisposable() }
    override fun detachView() {
        super.detachView()
        mDisposables.clear()
    }

}
